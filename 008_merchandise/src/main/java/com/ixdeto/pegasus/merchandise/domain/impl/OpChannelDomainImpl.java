/*
 * Reads OpChannel rows from the channel mapper, either one by code, all of them, or the set
 * selectIposChannels returns. Each result is passed back unchanged.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.OpChannelMapper;
import com.ixdeto.pegasus.merchandise.domain.OpChannelDomain;
import com.ixdeto.pegasus.merchandise.model.OpChannel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("opChannelDomain")
public class OpChannelDomainImpl implements OpChannelDomain {

	@Autowired
	private OpChannelMapper opChannelMapper;

	@Override
	public OpChannel findByCode(String code) {
		return opChannelMapper.selectByCode(code);
	}

	@Override
	public List<OpChannel> findAll() {
		return opChannelMapper.selectAll();
	}

	@Override
	public List<OpChannel> findIposChannels() {
		return opChannelMapper.selectIposChannels();
	}
}
