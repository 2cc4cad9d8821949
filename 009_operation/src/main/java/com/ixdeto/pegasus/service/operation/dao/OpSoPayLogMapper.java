/*
 * Maps OpSoPayLog rows through MyBatis with count, insert, select, update and delete statements,
 * keyed by a Long id or filtered by an OpSoPayLogExample. Each call runs the mapped statement
 * named after the method.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSoPayLogMapper {
    int countByExample(OpSoPayLogExample example);

    int deleteByExample(OpSoPayLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPayLog record);

    int insertSelective(OpSoPayLog record);

    List<OpSoPayLog> selectByExample(OpSoPayLogExample example);

    OpSoPayLog selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPayLog record, @Param("example") OpSoPayLogExample example);

    int updateByExample(@Param("record") OpSoPayLog record, @Param("example") OpSoPayLogExample example);

    int updateByPrimaryKeySelective(OpSoPayLog record);

    int updateByPrimaryKey(OpSoPayLog record);
}
