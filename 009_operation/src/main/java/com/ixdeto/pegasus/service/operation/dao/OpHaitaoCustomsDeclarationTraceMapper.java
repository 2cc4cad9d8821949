/*
 * Gives row access to customs declaration trace records keyed by Long id. Beside the generated
 * CRUD and Example methods it lists CrossBorderOrder rows by an OpCrossBorderCondVO condition,
 * lists package code strings, and lists trace rows by an OpHaitaoCustomsDeclarationTraceCond. The
 * two order listings take the same condition type under different binding names.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpHaitaoCustomsDeclarationTraceCond;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTraceExample;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpHaitaoCustomsDeclarationTraceMapper {
    int countByExample(OpHaitaoCustomsDeclarationTraceExample example);

    int deleteByExample(OpHaitaoCustomsDeclarationTraceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpHaitaoCustomsDeclarationTrace record);

    int insertSelective(OpHaitaoCustomsDeclarationTrace record);

    List<OpHaitaoCustomsDeclarationTrace> selectByExample(OpHaitaoCustomsDeclarationTraceExample example);

    OpHaitaoCustomsDeclarationTrace selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpHaitaoCustomsDeclarationTrace record, @Param("example") OpHaitaoCustomsDeclarationTraceExample example);

    int updateByExample(@Param("record") OpHaitaoCustomsDeclarationTrace record, @Param("example") OpHaitaoCustomsDeclarationTraceExample example);

    int updateByPrimaryKeySelective(OpHaitaoCustomsDeclarationTrace record);

    int updateByPrimaryKey(OpHaitaoCustomsDeclarationTrace record);
    
    /**
     * The condition is bound as queryCondtion, spelled as written here. listWaitPushAgencyOrders
     * binds the same type as cond, so each statement must use its own name.
     */
    List<CrossBorderOrder> listWaitPushPaymentHaitaoOrders(@Param("queryCondtion") OpCrossBorderCondVO queryCondtion);

	/**
	 * This method takes no arguments, so every filter lives in the mapped statement. The result is
	 * an empty list when nothing qualifies.
	 */
	List<String> listWaitPushEWharfCustomsPackageCode();

	/**
	 * 查询待推送给机构的订单
	 */
	List<CrossBorderOrder> listWaitPushAgencyOrders( @Param("cond") OpCrossBorderCondVO cond);
	
	/**
	 * The condition is bound as cond, and the statement reads its fields as cond.property. An
	 * empty list means no trace row matched.
	 */
	List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTrace(@Param("cond") OpHaitaoCustomsDeclarationTraceCond cond);
}
