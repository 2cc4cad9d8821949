/*
 * Declares the MyBatis operations on inner sales order records, with example-criteria and Integer
 * primary-key create, read, update and delete but no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSalesOrderInnerMapper {
    int countByExample(OpSalesOrderInnerExample example);

    int deleteByExample(OpSalesOrderInnerExample example);

    /**
     * Primary keys here are Integer while the neighbouring order mappers use Long, so a caller
     * converting from a Long id must check that it fits.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(OpSalesOrderInner record);

    int insertSelective(OpSalesOrderInner record);

    List<OpSalesOrderInner> selectByExample(OpSalesOrderInnerExample example);

    OpSalesOrderInner selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpSalesOrderInner record, @Param("example") OpSalesOrderInnerExample example);

    int updateByExample(@Param("record") OpSalesOrderInner record, @Param("example") OpSalesOrderInnerExample example);

    int updateByPrimaryKeySelective(OpSalesOrderInner record);

    int updateByPrimaryKey(OpSalesOrderInner record);
}
