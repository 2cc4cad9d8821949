/*
 * Holds a channel code and a Boolean usability flag as query filters; both start as null.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

public class TmallSplitShipmentCond extends BaseQueryCond {

	private static final long serialVersionUID = -5209639188296851029L;

	private String channelCode;
	private Boolean isUsable;
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public Boolean getIsUsable() {
		return isUsable;
	}
	/**
	 * Null is accepted and leaves the flag unset, which is not the same as false.
	 */
	public void setIsUsable(Boolean usable) {
		isUsable = usable;
	}

}
