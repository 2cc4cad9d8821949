/*
 * Declares the MyBatis mapper for payment types, keyed by Integer rather than Long, with
 * Example-based CRUD. It adds two argument-free reads, one returning full rows and one returning a
 * single Integer column per row.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPaymentType;
import com.ixdeto.pegasus.service.operation.model.OpPaymentTypeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpPaymentTypeMapper {
    int countByExample(OpPaymentTypeExample example);

    int deleteByExample(OpPaymentTypeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpPaymentType record);

    int insertSelective(OpPaymentType record);

    List<OpPaymentType> selectByExample(OpPaymentTypeExample example);

    OpPaymentType selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpPaymentType record, @Param("example") OpPaymentTypeExample example);

    int updateByExample(@Param("record") OpPaymentType record, @Param("example") OpPaymentTypeExample example);

    int updateByPrimaryKeySelective(OpPaymentType record);

    int updateByPrimaryKey(OpPaymentType record);
    
    /**
     * Takes no arguments, so the statement has no filter input from callers.
     */
    List<OpPaymentType> selectAll();
    
    /**
     * Returns one Integer per result row, and an empty list when no row qualifies.
     */
    List<Integer> listCanOpenInvoicePaymentType();
}
