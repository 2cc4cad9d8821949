/*
 * Declares order supplement operations: a bulk void run, a run for one package code that returns
 * EBondedRetult, creating and submitting an order message, and computing a declaration price for
 * one CrossBorderOrderGood.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoDeclarationPrice;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;

public interface OpWeiShengSupplementOrderService {

	void supplementOrder() throws Exception;
	
	EBondedRetult supplementOrderByPackageCode(String packageCode) throws Exception;
	
	/**
	 * create returns a String and submit takes a String messagePath, so the types allow the first
	 * result to feed the second call.
	 */
	String createWsOrderMessage(OpHaiTaoCreateMessageVO haiTaoCreateMessageVo) throws Exception;
	
	String submitWsOrderMessage(String messagePath) throws Exception;
	
	OpHaiTaoDeclarationPrice getHaiTaoDeclarationPrice(CrossBorderOrderGood good);
}
