/*
 * Generated MyBatis mapper giving example-based and primary-key CRUD over OpSoPackageInner
 * records; the SQL lives in mapped statements outside this interface.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInnerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoPackageInnerMapper {
    int countByExample(OpSoPackageInnerExample example);

    /**
     * By generator convention an example with no criteria produces no WHERE clause, so it deletes
     * every row.
     */
    int deleteByExample(OpSoPackageInnerExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageInner record);

    /**
     * Selective variants write only non-null properties and leave the other columns to database
     * defaults.
     */
    int insertSelective(OpSoPackageInner record);

    List<OpSoPackageInner> selectByExample(OpSoPackageInnerExample example);

    OpSoPackageInner selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageInner record, @Param("example") OpSoPackageInnerExample example);

    int updateByExample(@Param("record") OpSoPackageInner record, @Param("example") OpSoPackageInnerExample example);

    int updateByPrimaryKeySelective(OpSoPackageInner record);

    int updateByPrimaryKey(OpSoPackageInner record);
}
