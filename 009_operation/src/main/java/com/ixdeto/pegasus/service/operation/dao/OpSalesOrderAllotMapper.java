/*
 * Declares the MyBatis operations on sales order allot records. It is limited to example-criteria
 * and Long primary-key create, read, update and delete, and adds no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllotExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSalesOrderAllotMapper {
    int countByExample(OpSalesOrderAllotExample example);

    int deleteByExample(OpSalesOrderAllotExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSalesOrderAllot record);

    int insertSelective(OpSalesOrderAllot record);

    List<OpSalesOrderAllot> selectByExample(OpSalesOrderAllotExample example);

    OpSalesOrderAllot selectByPrimaryKey(Long id);

    /**
     * The selective and full update forms both take a record and an example, bound as record and
     * example. The returned int is the number of rows MyBatis reports as changed.
     */
    int updateByExampleSelective(@Param("record") OpSalesOrderAllot record, @Param("example") OpSalesOrderAllotExample example);

    int updateByExample(@Param("record") OpSalesOrderAllot record, @Param("example") OpSalesOrderAllotExample example);

    int updateByPrimaryKeySelective(OpSalesOrderAllot record);

    int updateByPrimaryKey(OpSalesOrderAllot record);
}
