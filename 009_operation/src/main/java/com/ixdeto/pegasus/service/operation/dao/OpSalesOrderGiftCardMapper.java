/*
 * Declares the MyBatis operations on gift-card records of sales orders. It offers example-criteria
 * and Integer primary-key create, read, update and delete, with no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderGiftCard;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderGiftCardExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Keys are Integer here, unlike the Long-keyed order mappers beside it.
 */
public interface OpSalesOrderGiftCardMapper {
    int countByExample(OpSalesOrderGiftCardExample example);

    int deleteByExample(OpSalesOrderGiftCardExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpSalesOrderGiftCard record);

    int insertSelective(OpSalesOrderGiftCard record);

    List<OpSalesOrderGiftCard> selectByExample(OpSalesOrderGiftCardExample example);

    OpSalesOrderGiftCard selectByPrimaryKey(Integer id);

    /**
     * The record and example bind under those names for the mapped statement.
     */
    int updateByExampleSelective(@Param("record") OpSalesOrderGiftCard record, @Param("example") OpSalesOrderGiftCardExample example);

    int updateByExample(@Param("record") OpSalesOrderGiftCard record, @Param("example") OpSalesOrderGiftCardExample example);

    int updateByPrimaryKeySelective(OpSalesOrderGiftCard record);

    int updateByPrimaryKey(OpSalesOrderGiftCard record);
}
