/*
 * Declares saving a message with a String seq, re-completing an order by tid and outer order code,
 * and processing a close message by Long tid.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.taobao.api.ApiException;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;

public interface TaobaoMessageSaveService {
	
	Boolean saveTaobaoMessage(OpReturnSynchronization r,String seq);
	
	/**
	 * Declares the Taobao SDK's checked ApiException, which callers must handle.
	 */
	public Boolean reCompleteUnusualOrder(String tid,String outerOrderCode) throws ApiException ;
	
	Boolean prossTmallCloseMessage(Long tid)throws Exception;
}
