/*
 * Declares the MyBatis mapper for a rule's extra-info rows, with the usual Long-keyed and
 * Example-based operations but no batch insert. Its select and update methods come in pairs, one
 * of each pair carrying the WithBLOBs suffix. Each pair maps to two separate statements whose
 * column lists are fixed in the mapping.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleExtraInfo;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleExtraInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpPackageWarehouseModifyRuleExtraInfoMapper {
    int countByExample(OpPackageWarehouseModifyRuleExtraInfoExample example);

    int deleteByExample(OpPackageWarehouseModifyRuleExtraInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPackageWarehouseModifyRuleExtraInfo record);

    int insertSelective(OpPackageWarehouseModifyRuleExtraInfo record);

    /**
     * Choose between this and selectByExample by which statement covers the fields the caller
     * needs. Both take the same Example type.
     */
    List<OpPackageWarehouseModifyRuleExtraInfo> selectByExampleWithBLOBs(OpPackageWarehouseModifyRuleExtraInfoExample example);

    List<OpPackageWarehouseModifyRuleExtraInfo> selectByExample(OpPackageWarehouseModifyRuleExtraInfoExample example);

    OpPackageWarehouseModifyRuleExtraInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpPackageWarehouseModifyRuleExtraInfo record, @Param("example") OpPackageWarehouseModifyRuleExtraInfoExample example);

    /**
     * This takes the same record and example names as the plain variant, so switching between the
     * two needs no change to the caller's arguments.
     */
    int updateByExampleWithBLOBs(@Param("record") OpPackageWarehouseModifyRuleExtraInfo record, @Param("example") OpPackageWarehouseModifyRuleExtraInfoExample example);

    int updateByExample(@Param("record") OpPackageWarehouseModifyRuleExtraInfo record, @Param("example") OpPackageWarehouseModifyRuleExtraInfoExample example);

    int updateByPrimaryKeySelective(OpPackageWarehouseModifyRuleExtraInfo record);

    /**
     * Like updateByPrimaryKey this takes a whole record, but it targets its own statement.
     */
    int updateByPrimaryKeyWithBLOBs(OpPackageWarehouseModifyRuleExtraInfo record);

    int updateByPrimaryKey(OpPackageWarehouseModifyRuleExtraInfo record);
}
