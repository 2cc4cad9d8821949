package com.ixdeto.invoice.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.invoice.dto.InvoiceSalesOrderRelationCond;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;

import java.math.BigDecimal;
import java.util.List;

/** Stand-in for the finance system's invoice service. */
public interface FinanceInvoiceInfoService {

    ServiceResp<Long> createPaperInvoiceInfo(OpSoInvoiceInfoVO invoice);

    ServiceResp<Boolean> updateSoInvoice(OpSoInvoiceInfoVO invoice);

    ServiceResp<Boolean> operateInvoice(OpSoInvoiceInfoVO invoice);

    ServiceResp<Boolean> canclenvoiceById(Long invoiceId);

    Integer deleteInvoice(Long invoiceId);

    OpSoInvoiceInfoVO findSoInvoiceInfoVOByInvoiceId(Long invoiceId);

    List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOListBySoId(Long salesOrderId);

    List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond);

    Integer countSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond);

    List<OpSoInvoiceInfoExportVO> findSoInvoiceInfoVOExportByCond(OpSoInvoiceInfoCond cond);

    void insertSalesOrderRelation(InvoiceSalesOrderRelationVO relation);

    Integer batchInsertSalesOrderRelation(List<InvoiceSalesOrderRelationVO> relations);

    List<InvoiceSalesOrderRelationVO> findInvoiceSalesOrderRelationByParams(InvoiceSalesOrderRelationCond cond);

    String getentEnterpriseNameByChannelCode(String channelCode);

    ServiceResp<Boolean> reBuildInvoiceAfterCancelOrderItems(Long salesOrderId, BigDecimal amount);

    ServiceResp<Boolean> reBuildInvoiceAfterRefunds(Long salesOrderId, BigDecimal amount);

    void reBuildInvoiceAfterRefunds(Long salesOrderId, BigDecimal amount, Integer unusualInvoiceId);

    ServiceResp<Boolean> reBuildInvoiceAfterCompleteOrder(Long salesOrderId);
}
