/*
 * Declares the MyBatis mapper for OpFinanceDepartmentConfig rows, with generic CRUD keyed by an
 * Integer id plus one statement that takes no parameters.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceDepartmentConfigMapper {
	
    int countByExample(OpFinanceDepartmentConfigExample example);

    int deleteByExample(OpFinanceDepartmentConfigExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceDepartmentConfig record);

    int insertSelective(OpFinanceDepartmentConfig record);

    List<OpFinanceDepartmentConfig> selectByExample(OpFinanceDepartmentConfigExample example);

    /**
     * Returns null when no row has the id.
     */
    OpFinanceDepartmentConfig selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceDepartmentConfig record, @Param("example") OpFinanceDepartmentConfigExample example);

    int updateByExample(@Param("record") OpFinanceDepartmentConfig record, @Param("example") OpFinanceDepartmentConfigExample example);

    int updateByPrimaryKeySelective(OpFinanceDepartmentConfig record);

    int updateByPrimaryKey(OpFinanceDepartmentConfig record);

    /**
     * Takes no arguments, so it works only on data already in the tables, and it returns the
     * affected row count.
     */
    int synchronizeChannelToDepartment();
}
