/*
 * MyBatis lookups of sales channels by code, in full, or the Ipos subset.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.OpChannel;

import java.util.List;

public interface OpChannelMapper {

	OpChannel selectByCode(String code);

	List<OpChannel> selectAll();

	List<OpChannel> selectIposChannels();
}
