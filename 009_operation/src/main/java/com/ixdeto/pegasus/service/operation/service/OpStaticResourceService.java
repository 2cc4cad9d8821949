/*
 * Declares a void refresh of static channel data and a read that returns every channel as
 * OpChannelVO.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;

import java.util.List;

public interface OpStaticResourceService {

	void refreshStaticChannel();
	
	List<OpChannelVO> findAllStaticChannel();
	
}
