/*
 * Hands invoice rebuilding to FinanceInvoiceInfoService after order items are cancelled, after an
 * order completes, and after refunds, and also inserts invoice info rows directly. Three of the
 * rebuild methods check the returned ServiceResp. On failure they log the order id and throw
 * OperationException with code OP0004. The refund overload that takes unusalInvoiceId passes its
 * arguments through without checking the response.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.dao.OpSoInvoiceInfoMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import com.ixdeto.pegasus.service.operation.service.OpFinanceReportService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceTaxCodingService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opSoInvoiceInfoService")
public class OpSoInvoiceInfoServiceImpl implements OpSoInvoiceInfoService {
    private static final Logger LOGGER = LoggerFactory.getLogger(OpSoInvoiceInfoServiceImpl.class);

    @Autowired
    private OpSoInvoiceInfoMapper opSoInvoiceInfoMapper;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;
    @Autowired
    private OpReturnRequestService opReturnRequestService;
    @Autowired
    private OpFinanceTaxCodingService opFinanceTaxCodingService;
    @Autowired
    private OpReturnRefundService opReturnRefundService;
    @Autowired
    private OpFinanceReportService opFinanceReportService;

    //	账单金额key
    private static final String allSku_Total_Invoice_Key = "allSkuTotalInvoice";

    //	退货、拒收金额key
    private static final String allSku_Total_Return_Amount_Key = "allSkuTotalReturnAmount";

    //	其他费用
    private static final String other_fee_sku_code = "other_fee_sku_code";

    @Override
    public Integer insert(OpSoInvoiceInfo1 info) {
        // Returns whatever count the mapper's insert reports.
        return this.opSoInvoiceInfoMapper.insert(info);
    }

    @Override
    public void reBuildInvoiceAfterCancelOrderItems(Long orderId, BigDecimal refundInvoiceAmount) throws Exception {

            // Only isFailure is checked. The Boolean inside the response is never read.
            ServiceResp<Boolean> serviceResp = financeInvoiceInfoService.reBuildInvoiceAfterCancelOrderItems(orderId, refundInvoiceAmount);
            if(serviceResp.isFailure()){
                LOGGER.error("reBuildInvoiceAfterCancelOrderItems failed, orderId={}", orderId);
                // All three checked rebuild methods throw with the same code, OP0004. Only the
                // message text tells which step failed.
                throw new OperationException("OP0004", "reBuildInvoiceAfterCancelOrderItems failed, orderId=" + orderId);
            }

    }

    @Override
    public void reBuildInvoiceAfterCompleteOrder(Long orderId) throws Exception {
        // Same check-and-throw pattern, keyed only by the order id.
        ServiceResp<Boolean> serviceResp = financeInvoiceInfoService.reBuildInvoiceAfterCompleteOrder(orderId);
        if(serviceResp.isFailure()){
            LOGGER.error("reBuildInvoiceAfterCompleteOrder failed, orderId={}", orderId);
            throw new OperationException("OP0004", "reBuildInvoiceAfterCompleteOrder failed, orderId=" + orderId);
        }

    }

    @Override
    public void reBuildInvoiceAfterRefunds(Long orderId, BigDecimal refundAmount) throws Exception {

       // refundAmount is passed through unchanged. A failed response becomes OP0004, as in the
       // other rebuild methods.
       ServiceResp<Boolean> serviceResp = financeInvoiceInfoService.reBuildInvoiceAfterRefunds(orderId, refundAmount);
       if (serviceResp.isFailure()) {
           LOGGER.error("reBuildInvoiceAfterRefunds failed, orderId={}", orderId);
           throw new OperationException("OP0004", "reBuildInvoiceAfterRefunds failed, orderId=" + orderId);
       }


    }

    @Override
    public void reBuildInvoiceAfterRefunds(Long orderId, BigDecimal refundAmount, Integer unusalInvoiceId) throws Exception {
        // The response is not inspected here, so a failure reported only through ServiceResp
        // raises nothing. Only exceptions thrown by the call itself propagate.
        financeInvoiceInfoService.reBuildInvoiceAfterRefunds(orderId, refundAmount, unusalInvoiceId);
    }
}
