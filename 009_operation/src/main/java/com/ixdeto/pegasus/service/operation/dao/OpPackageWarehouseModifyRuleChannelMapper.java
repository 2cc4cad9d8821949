/*
 * Declares the MyBatis mapper for channel rows of a package warehouse modify rule. It supports
 * lookup, update and delete by Long id, and count, select, update and delete through an Example
 * criteria object, plus a list insert. Each method name must match a statement id in the mapping,
 * so a rename here needs the same rename there.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleChannel;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleChannelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpPackageWarehouseModifyRuleChannelMapper {
    int countByExample(OpPackageWarehouseModifyRuleChannelExample example);

    int deleteByExample(OpPackageWarehouseModifyRuleChannelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPackageWarehouseModifyRuleChannel record);

    int insertSelective(OpPackageWarehouseModifyRuleChannel record);

    List<OpPackageWarehouseModifyRuleChannel> selectByExample(OpPackageWarehouseModifyRuleChannelExample example);

    OpPackageWarehouseModifyRuleChannel selectByPrimaryKey(Long id);

    /**
     * Both arguments reach the statement only under the names record and example given here.
     */
    int updateByExampleSelective(@Param("record") OpPackageWarehouseModifyRuleChannel record, @Param("example") OpPackageWarehouseModifyRuleChannelExample example);

    int updateByExample(@Param("record") OpPackageWarehouseModifyRuleChannel record, @Param("example") OpPackageWarehouseModifyRuleChannelExample example);

    int updateByPrimaryKeySelective(OpPackageWarehouseModifyRuleChannel record);

    int updateByPrimaryKey(OpPackageWarehouseModifyRuleChannel record);
    
    /**
     * The statement has to iterate the list under the name rcdList. The int is the row count
     * MyBatis reports.
     */
    int batchInsert(@Param("rcdList")List<OpPackageWarehouseModifyRuleChannel> rcdList);
}
