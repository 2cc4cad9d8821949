/*
 * Serves the channel list by calling McOpChannelService.findAll on every request. The init method,
 * which Spring invokes during injection, and refreshStaticChannel both have empty bodies, so
 * neither loads nor refreshes anything.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.service.OpStaticResourceService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opStaticResourceService")
public class OpStaticResourceServiceImpl implements OpStaticResourceService {

	private final Logger log = LoggerFactory.getLogger(OpStaticResourceServiceImpl.class);
	
	@Autowired
	private McOpChannelService mcOpChannelService;

	private static List<OpChannelVO> __staticChannelList = null;
	
	@Autowired
	public void init(){
	}
	
	@Override
	public void refreshStaticChannel() {
	}
	
	@Override
	public List<OpChannelVO> findAllStaticChannel() {
		// Each call goes to the merchandise channel service, so the result reflects its current
		// data.
		return mcOpChannelService.findAll();
	}

}
