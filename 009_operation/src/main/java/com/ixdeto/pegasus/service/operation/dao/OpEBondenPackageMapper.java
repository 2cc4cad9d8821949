/*
 * Declares the MyBatis mapper for OpEBondenPackage rows, with generic CRUD keyed by an Integer id
 * and two extra statements keyed by packageId instead.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpEBondenPackageMapper {
    int countByExample(OpEBondenPackageExample example);

    int deleteByExample(OpEBondenPackageExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpEBondenPackage record);

    int insertSelective(OpEBondenPackage record);

    List<OpEBondenPackage> selectByExample(OpEBondenPackageExample example);

    /**
     * Returns null when no row has the packageId, and MyBatis throws if more than one does.
     */
    OpEBondenPackage selectByPackageId(@Param("packageId") Integer packageId);
    
    OpEBondenPackage selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpEBondenPackage record, @Param("example") OpEBondenPackageExample example);
    
    /**
     * Sets recStateus for a packageId and returns the affected row count, so zero means no package
     * matched.
     */
    int updateByPackageId(@Param("recStateus") Integer recStateus, @Param("packageId") Integer packageId);

    int updateByExample(@Param("record") OpEBondenPackage record, @Param("example") OpEBondenPackageExample example);

    int updateByPrimaryKeySelective(OpEBondenPackage record);

    int updateByPrimaryKey(OpEBondenPackage record);
}
