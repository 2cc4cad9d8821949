/*
 * Declares lookups, totals and writes for return refunds. These include a fetch by id; lists by
 * example, request id or cut request id; condition-based VO queries with counts; per-order
 * BigDecimal sums; creation returning a Long id; completion with a refund way; and update.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;

import java.math.BigDecimal;
import java.util.List;

public interface OpReturnRefundService {

    OpReturnRefund findReturnRefundById(long requestId);

    List<OpReturnRefund> findReturnRefundByExample(OpReturnRefundExample example);

    List<OpReturnRefund> findReturnRefundByRequestId(long requestId);

    List<OpReturnRefund> findCutRefundByRequestId(long cutRequestId);

    List<OpReturnRefundVO> findReturnRefundVOByCond(OpReturnRefundCond cond);

    Integer countReturnRefundVOByCond(OpReturnRefundCond cond);

    List<OpReturnRefundVO> findReturnRefundVOByRequestId(long requestId);

    List<OpReturnRefundVO> findReturnRefundVOByCutRequestId(long cutRequestId);

    OpReturnRefundVO findReturnRefundVOById(long id);

    /**
     * Returns a primitive int, while countReturnRefundVOByCond above returns a nullable Integer
     * for the same condition type.
     */
    int findReturnRefundVOCountByCond(OpReturnRefundCond cond);

    BigDecimal totalRefundByOrderId(Long so_id);
    
    BigDecimal totalCutInvoiceByOrderId(Long so_id);
    
    BigDecimal totalReturnInvoiceByOrderId(Long so_id);

    Long createReturnRefund(OpReturnRefund opReturnRefund);
    
    Boolean finishReturnRefund(OpReturnRefund refund, String refundWay);

	Boolean update(OpReturnRefund refundBill);
}
