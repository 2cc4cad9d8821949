/*
 * Declares the MyBatis mapper for district rows of a package warehouse modify rule. It has the
 * same Long-keyed and Example-driven insert, select, count, update and delete set as the channel
 * mapper, plus a list insert. Method names and @Param values are the contract with the statement
 * mapping and must change together with it.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleDistrict;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleDistrictExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpPackageWarehouseModifyRuleDistrictMapper {
    int countByExample(OpPackageWarehouseModifyRuleDistrictExample example);

    int deleteByExample(OpPackageWarehouseModifyRuleDistrictExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPackageWarehouseModifyRuleDistrict record);

    int insertSelective(OpPackageWarehouseModifyRuleDistrict record);

    List<OpPackageWarehouseModifyRuleDistrict> selectByExample(OpPackageWarehouseModifyRuleDistrictExample example);

    /**
     * Returns null when no row has the id. If several rows matched, MyBatis would throw rather
     * than choose one.
     */
    OpPackageWarehouseModifyRuleDistrict selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpPackageWarehouseModifyRuleDistrict record, @Param("example") OpPackageWarehouseModifyRuleDistrictExample example);

    int updateByExample(@Param("record") OpPackageWarehouseModifyRuleDistrict record, @Param("example") OpPackageWarehouseModifyRuleDistrictExample example);

    int updateByPrimaryKeySelective(OpPackageWarehouseModifyRuleDistrict record);

    int updateByPrimaryKey(OpPackageWarehouseModifyRuleDistrict record);
    
    /**
     * The mapping sees the list only as rcdList, so the name here and in the statement must agree.
     */
    int batchInsert(@Param("rcdList")List<OpPackageWarehouseModifyRuleDistrict> rcdList);
}
