package com.ixdeto.pegasus.component.channel.dao;

import com.ixdeto.pegasus.component.channel.Channel;

/**
 * MyBatis mapper of channels.
 */
public interface ChannelDao {

	Channel getByCode(String code);
}
