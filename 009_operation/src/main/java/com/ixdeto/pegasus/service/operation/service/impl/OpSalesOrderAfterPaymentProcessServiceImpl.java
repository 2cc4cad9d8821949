/*
 * Runs the after-payment flow for sales orders, either for one code or for every code the mapper
 * lists as waiting to be split. In the batch, each failure is printed; an OperationException with
 * error code OP7001 is dropped, and any other failure gets one asynchronous retry after a random
 * delay. flowReInit passes straight through to the flow component.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.flow.SalesOrderAfterPaymentProcessComponent;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderAfterPaymentProcessService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

@Service("salesOrderAfterPaymentProcessService")
public class OpSalesOrderAfterPaymentProcessServiceImpl implements OpSalesOrderAfterPaymentProcessService {

    @Autowired
    private SalesOrderAfterPaymentProcessComponent salesOrderAfterPaymentProcessComponent;

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
	private TaskExecutor taskExecutor;

    @Override
    public void process(String salesOrderCode) throws Exception {
        // An empty code is ignored without error.
        if(EmptyUtil.isNotEmpty(salesOrderCode)){
            salesOrderAfterPaymentProcessComponent.process(salesOrderCode);
        }
    }

    @Override
    public void processWaitSplitSalesOrder(){
        List<String> salesOrderCodes = opSalesOrderMapper.findWaitSplitSalesOrderCode();
        if(salesOrderCodes == null || salesOrderCodes.isEmpty()){
            return;
        }
        // Each code is handled on its own, so one failure does not stop the rest of the batch.
        salesOrderCodes.forEach(salesOrderCode -> {
            try {
                process(salesOrderCode);
            }catch (Exception e){
                e.printStackTrace();
                if(e instanceof OperationException){
                    OperationException opEx = (OperationException)e;
                    // This return leaves only the current lambda call, so the batch moves on to
                    // the next code without scheduling a retry.
                    if("OP7001".equals(opEx.getErrorCode())){
                        return;
                    }
                }
                // 延迟10到70秒后异步重试一次
                taskExecutor.execute(() -> {
                    try {
                        // Math.random() is in [0,1), so the delay is in [10000, 70000) ms; for
                        // example 0.5 gives 40000 ms. The sleep runs on an executor thread rather
                        // than the caller's thread. A failed retry is swallowed and not retried
                        // again.
                        double delayMillis = (Math.random() * 60 + 10) * 1000;
                        Thread.sleep((int) delayMillis);
                        process(salesOrderCode);
                    } catch (Exception e1) {

                    }
                });
            }
        });
    }

    @Override
    public void flowReInit(){
        salesOrderAfterPaymentProcessComponent.flowReInit();
    }
}
