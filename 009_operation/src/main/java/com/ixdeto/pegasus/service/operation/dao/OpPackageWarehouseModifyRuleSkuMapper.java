/*
 * Declares the MyBatis mapper for sku rows of a package warehouse modify rule. It covers
 * Long-keyed and Example-based insert, select, count, update and delete, plus a list insert. The
 * int results of the write methods are the row counts MyBatis reports for each statement.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleSku;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpPackageWarehouseModifyRuleSkuMapper {
    int countByExample(OpPackageWarehouseModifyRuleSkuExample example);

    int deleteByExample(OpPackageWarehouseModifyRuleSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPackageWarehouseModifyRuleSku record);

    int insertSelective(OpPackageWarehouseModifyRuleSku record);

    List<OpPackageWarehouseModifyRuleSku> selectByExample(OpPackageWarehouseModifyRuleSkuExample example);

    OpPackageWarehouseModifyRuleSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpPackageWarehouseModifyRuleSku record, @Param("example") OpPackageWarehouseModifyRuleSkuExample example);

    int updateByExample(@Param("record") OpPackageWarehouseModifyRuleSku record, @Param("example") OpPackageWarehouseModifyRuleSkuExample example);

    int updateByPrimaryKeySelective(OpPackageWarehouseModifyRuleSku record);

    int updateByPrimaryKey(OpPackageWarehouseModifyRuleSku record);
    
    /**
     * The list is bound as rcdList, and the statement has to iterate under that name.
     */
    int batchInsert(@Param("rcdList")List<OpPackageWarehouseModifyRuleSku> rcdList);
}
