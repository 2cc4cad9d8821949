/*
 * Generated MyBatis mapper with example-based and primary-key CRUD for OpSoPackageShortage
 * records; the SQL sits in mapped statements outside this interface.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageShortage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageShortageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageShortageMapper {
    int countByExample(OpSoPackageShortageExample example);

    int deleteByExample(OpSoPackageShortageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageShortage record);

    int insertSelective(OpSoPackageShortage record);

    List<OpSoPackageShortage> selectByExample(OpSoPackageShortageExample example);

    OpSoPackageShortage selectByPrimaryKey(Long id);

    /**
     * The record and example are bound as record and example. The Selective form skips null
     * properties, while updateByExample sets every column of each matching row.
     */
    int updateByExampleSelective(@Param("record") OpSoPackageShortage record, @Param("example") OpSoPackageShortageExample example);

    int updateByExample(@Param("record") OpSoPackageShortage record, @Param("example") OpSoPackageShortageExample example);

    int updateByPrimaryKeySelective(OpSoPackageShortage record);

    int updateByPrimaryKey(OpSoPackageShortage record);
}
