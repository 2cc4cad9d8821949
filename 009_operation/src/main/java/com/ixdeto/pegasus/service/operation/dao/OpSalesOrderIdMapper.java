/*
 * Declares the MyBatis operations on sales order id records, limited to example-criteria and Long
 * primary-key create, read, update and delete.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSalesOrderIdMapper {
    int countByExample(OpSalesOrderIdExample example);

    int deleteByExample(OpSalesOrderIdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSalesOrderId record);

    int insertSelective(OpSalesOrderId record);

    List<OpSalesOrderId> selectByExample(OpSalesOrderIdExample example);

    OpSalesOrderId selectByPrimaryKey(Long id);

    /**
     * Updates by example bind the values as record and the criteria as example. The int counts the
     * rows MyBatis reports as changed, so zero means nothing matched.
     */
    int updateByExampleSelective(@Param("record") OpSalesOrderId record, @Param("example") OpSalesOrderIdExample example);

    int updateByExample(@Param("record") OpSalesOrderId record, @Param("example") OpSalesOrderIdExample example);

    int updateByPrimaryKeySelective(OpSalesOrderId record);

    int updateByPrimaryKey(OpSalesOrderId record);
}
