/*
 * Declares per-carrier trace queries keyed by express number, each returning a ResponseVO, plus a
 * batch query taking a tracking-number string and an order status, and a web-service variant of
 * the SF lookup.
 */
package com.ixdeto.pegasus.service.operation.logisticservice;

import com.ixdeto.pegasus.service.operation.vo.ResponseVO;

public interface LogisticService {
	/**
	 * 获取联邦物流
	 */
	public ResponseVO searchFedexLogisticInfo(String expressNo);

	/**
	 * 获取京东物流
	 */
	public ResponseVO searchJDLogisticInfo(String expressNo);

	/**
	 * 批量获取联邦物流
	 */
	ResponseVO searchFedexLogisticInfoForMulti(String trackingNos, String orderStatus);

	/**
	 * 顺丰查询
	 */
	ResponseVO searchSFLogisticInfo(String expressNo);

	/**
	 * 顺丰查询,webService接口
	 */
	ResponseVO searchSFLogisticInfoWebService(String expressNo);

	/**
	 * 中通查询
	 */
	ResponseVO searchZTLogisticInfo(String expressNo);
}
