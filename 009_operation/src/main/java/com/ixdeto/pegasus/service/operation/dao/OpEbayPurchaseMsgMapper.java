/*
 * Declares the MyBatis mapper for OpEbayPurchaseMsg rows with generic CRUD only: example-based
 * count, select, update and delete, plus insert and access by Long primary key.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;
import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsgExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpEbayPurchaseMsgMapper {
    int countByExample(OpEbayPurchaseMsgExample example);

    int deleteByExample(OpEbayPurchaseMsgExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpEbayPurchaseMsg record);

    int insertSelective(OpEbayPurchaseMsg record);

    List<OpEbayPurchaseMsg> selectByExample(OpEbayPurchaseMsgExample example);

    OpEbayPurchaseMsg selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpEbayPurchaseMsg record, @Param("example") OpEbayPurchaseMsgExample example);

    int updateByExample(@Param("record") OpEbayPurchaseMsg record, @Param("example") OpEbayPurchaseMsgExample example);

    int updateByPrimaryKeySelective(OpEbayPurchaseMsg record);

    int updateByPrimaryKey(OpEbayPurchaseMsg record);
}
