/*
 * Gives row access to shop tax finance records, keyed by Integer id or filtered by an
 * OpFinanceShopTaxExample. Each method runs the same-named mapped statement.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceShopTax;
import com.ixdeto.pegasus.service.operation.model.OpFinanceShopTaxExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceShopTaxMapper {
    int countByExample(OpFinanceShopTaxExample example);

    int deleteByExample(OpFinanceShopTaxExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceShopTax record);

    int insertSelective(OpFinanceShopTax record);

    List<OpFinanceShopTax> selectByExample(OpFinanceShopTaxExample example);

    OpFinanceShopTax selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceShopTax record, @Param("example") OpFinanceShopTaxExample example);

    int updateByExample(@Param("record") OpFinanceShopTax record, @Param("example") OpFinanceShopTaxExample example);

    int updateByPrimaryKeySelective(OpFinanceShopTax record);

    int updateByPrimaryKey(OpFinanceShopTax record);
}
