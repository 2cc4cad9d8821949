/*
 * Declares the MyBatis operations on return-refund records. It covers row-level create, read,
 * update and delete, keyed by a Long id or by an example criteria object. It adds condition-driven
 * queries that return view objects, and per-order money totals. MyBatis binds each method to the
 * mapped statement with the same name, so renaming a method or an @Param value breaks that link.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpReturnRefundMapper {
    int countByExample(OpReturnRefundExample example);

    int deleteByExample(OpReturnRefundExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpReturnRefund record);

    int insertSelective(OpReturnRefund record);

    List<OpReturnRefund> selectByExample(OpReturnRefundExample example);

    OpReturnRefund selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpReturnRefund record, @Param("example") OpReturnRefundExample example);

    int updateByExample(@Param("record") OpReturnRefund record, @Param("example") OpReturnRefundExample example);

    int updateByPrimaryKeySelective(OpReturnRefund record);

    int updateByPrimaryKey(OpReturnRefund record);

    List<OpReturnRefundVO> findReturnRefundVOByCond(@Param("cond") OpReturnRefundCond cond);

    /**
     * This returns a boxed Integer, while findReturnRefundVOCountByCond returns a primitive int
     * for the same cond parameter, so callers that unbox this result must handle a null.
     */
    Integer countReturnRefundVOByCond(@Param("cond") OpReturnRefundCond cond);
    
    int findReturnRefundVOCountByCond(@Param("cond") OpReturnRefundCond cond);

	/**
	 * Each total is a BigDecimal keyed only by orderId. As an object type it can come back null,
	 * so callers must check it before doing arithmetic.
	 */
	BigDecimal totalRefundByOrderId(@Param("orderId") Long orderId);
	
	BigDecimal totalCutInvoiceByOrderId(@Param("orderId") Long orderId);

	BigDecimal totalReturnInvoiceByOrderId(@Param("orderId") Long orderId);
	
	/**
	 * Updates by request id rather than by primary key. The int is the affected-row count, so zero
	 * shows that nothing matched reqId.
	 */
	int updateRefundStatusByReqId(@Param("reqId") Long reqId, @Param("status")Integer status);

}
