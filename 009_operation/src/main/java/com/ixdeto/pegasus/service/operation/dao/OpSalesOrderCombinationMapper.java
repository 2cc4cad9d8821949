/*
 * Declares the MyBatis operations on sales order combination records by Long primary key, with no
 * example-based methods. It adds a batch insert and lookups by spv ids or by order and spv id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSalesOrderCombinationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OpSalesOrderCombination record);

    int insertSelective(OpSalesOrderCombination record);

    OpSalesOrderCombination selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpSalesOrderCombination record);

    int updateByPrimaryKey(OpSalesOrderCombination record);

    /**
     * Inserts the whole list through one statement. The int is the affected-row count MyBatis
     * reports.
     */
    int batchInsert(List<OpSalesOrderCombination> combinations);

    List<OpSalesOrderCombination> findOpSalesOrderCombinationBySpvIds(@Param("spvIds") List<Long> spvIds);

    List<OpSalesOrderCombination> findOrderCombinationByOrderIdAndSpvId(OpSalesOrderCombination opSalesOrderCombination);
}
