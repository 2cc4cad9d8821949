/*
 * Declares channel order queries by online flag, example-criteria and outer-code queries over
 * OpReturnSynchronization, message processing and re-handling, and a SKU-match check per channel.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronizationExample;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;

import java.util.List;

public interface TmallOrderService {

	List<OpChannelSoVO> findOpChannelSoVOByOnLine(Integer online);
	
	List<OpReturnSynchronization> selectByExample(OpReturnSynchronizationExample example);
	
	/**
	 * Returns a primitive int for an outer order code rather than rows.
	 */
	int selectByOuterOrderCode(String outer);
	
	/**
	 * Takes no arguments despite the by-code name, so any filter lives in the implementation.
	 */
	List<OpReturnSynchronization> selectByOrderCode();
	
	void proMessage(OpReturnSynchronization message);
	
	public void reHandleReturnMessage(OpReturnSynchronization opReturnSynchronization);
	
	/**
	 * Returns a primitive boolean for a SKU id and channel id pair, so null cannot come back.
	 */
	public boolean getScmSkuMatchFlag(Long skuId, Long channelId) ;
}
