/*
 * Resolves a channel code from an alias through the mapper; a null, empty or whitespace-only alias
 * returns an empty string without querying.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpCpsChannelMapper;
import com.ixdeto.pegasus.service.operation.service.OpCpsChannelService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opCpsChannelServiceImpl")
public class OpCpsChannelServiceImpl implements OpCpsChannelService {

	private static final Logger log = LoggerFactory.getLogger(OpCpsChannelServiceImpl.class);
	
	@Autowired
	private OpCpsChannelMapper opCpsChannelMapper;

	@Override
	public String getCodeByAlisaCode(String alisa) {
		String code = "";
		if (StringUtils.isNotBlank(alisa)) {
			// For a non-blank alias, the mapper's result is returned as it is, replacing the empty
			// default.
			code = opCpsChannelMapper.getCodeByAlisaCode(alisa);
		}
		return code;
	}
}
