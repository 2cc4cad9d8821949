package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;

import java.math.BigDecimal;

/**
 * reBuildInvoiceAfterRefunds is overloaded, and only the three-argument form takes the type code.
 * All four rebuild methods declare Exception.
 */
public interface OpSoInvoiceInfoService {
	
	Integer insert(OpSoInvoiceInfo1 opSoInvoiceInfo);
	
	/**
	 * 订单取消 商品删除 调用此方法，主要用于更新订单的发票金额和发票明细
	 * @param soId
	 * @param realPaymentAmount 订单调整金额。包含订单取消、商品删除
	 * @throws Exception 
	 */
	void reBuildInvoiceAfterCancelOrderItems(Long soId, BigDecimal realPaymentAmount) throws Exception;

	/**
	 * 订单完成 调用此方法，主要用于更新订单发票申请的的金额
	 * @param soId
	 * @throws Exception 
	 */
	void reBuildInvoiceAfterCompleteOrder(Long soId) throws Exception;

	/**
	 * 订单退款 调用此方法，主要用于更新订单的发票金额和发票明细
	 * @param soId
	 * @param realPaymentAmount 订单调整金额。包含订单退款
	 */
	void reBuildInvoiceAfterRefunds(Long soId, BigDecimal realPaymentAmount) throws Exception;
	
	/**
	 * 订单退款 调用此方法，主要用于更新订单的发票金额和发票明细
	 * @param soId
	 * @param realPaymentAmount 订单调整金额。包含订单退款
	 * @param type 1-商品退货 2-汇总退货
	 * @throws Exception 
	 */
	void reBuildInvoiceAfterRefunds(Long soId, BigDecimal realPaymentAmount,Integer type) throws Exception;
	
}
