/*
 * Declares processing of paid sales orders by code, plus wait-split handling and
 * re-initialisation.
 */
package com.ixdeto.pegasus.service.operation.service;

/**
 * 处理已支付订单的Service
 */
public interface OpSalesOrderAfterPaymentProcessService {

	void process(String soCode) throws Exception;

    /**
     * 处理待拆单订单
     */
    void processWaitSplitSalesOrder();
    
    void flowReInit();

}
