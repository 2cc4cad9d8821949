/*
 * MyBatis mapper giving plain CRUD over OpJitPackageOccupy rows, either by Long primary key or by
 * criteria built in an OpJitPackageOccupyExample. It declares no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpJitPackageOccupyMapper {
    int countByExample(OpJitPackageOccupyExample example);

    int deleteByExample(OpJitPackageOccupyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpJitPackageOccupy record);

    int insertSelective(OpJitPackageOccupy record);

    List<OpJitPackageOccupy> selectByExample(OpJitPackageOccupyExample example);

    OpJitPackageOccupy selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpJitPackageOccupy record, @Param("example") OpJitPackageOccupyExample example);

    int updateByExample(@Param("record") OpJitPackageOccupy record, @Param("example") OpJitPackageOccupyExample example);

    /**
     * The int returned is the number of affected rows, so zero means no row had the given key.
     */
    int updateByPrimaryKeySelective(OpJitPackageOccupy record);

    int updateByPrimaryKey(OpJitPackageOccupy record);
}
