package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.OpChannel;

/**
 * A sales channel.
 */
public class OpChannelVO extends OpChannel {

	private static final long serialVersionUID = 1L;

	/**
	 * The channel code under the name the order side sets it by.
	 */
	public void setChannelCode(String channelCode) {
		setCode(channelCode);
	}
}
