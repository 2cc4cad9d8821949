/*
 * Declares MyBatis access to package card records, limited to criteria-based and primary-key CRUD.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageCardMapper {
    int countByExample(OpSoPackageCardExample example);

    int deleteByExample(OpSoPackageCardExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageCard record);

    int insertSelective(OpSoPackageCard record);

    List<OpSoPackageCard> selectByExample(OpSoPackageCardExample example);

    OpSoPackageCard selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageCard record, @Param("example") OpSoPackageCardExample example);

    int updateByExample(@Param("record") OpSoPackageCard record, @Param("example") OpSoPackageCardExample example);

    int updateByPrimaryKeySelective(OpSoPackageCard record);

    int updateByPrimaryKey(OpSoPackageCard record);
}
