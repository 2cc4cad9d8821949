/*
 * Declares one operation keyed by a sales order id that returns nothing.
 */
package com.ixdeto.pegasus.service.operation.service;

public interface OpSendPromotionService {
	
	/**
	 * 将赠品同步到营销系统
	 * @param soId
	 */
	void sendPromotionService(Long soId);
}
