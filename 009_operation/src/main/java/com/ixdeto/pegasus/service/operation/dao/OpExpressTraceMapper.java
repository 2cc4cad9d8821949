/*
 * Declares the MyBatis mapper for OpExpressTrace rows, with generic CRUD keyed by a Long id plus
 * one batch lookup across many express numbers.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpExpressTraceMapper {
    int countByExample(OpExpressTraceExample example);

    int deleteByExample(OpExpressTraceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpExpressTrace record);

    int insertSelective(OpExpressTrace record);

    List<OpExpressTrace> selectByExample(OpExpressTraceExample example);

    OpExpressTrace selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpExpressTrace record, @Param("example") OpExpressTraceExample example);

    int updateByExample(@Param("record") OpExpressTrace record, @Param("example") OpExpressTraceExample example);

    int updateByPrimaryKeySelective(OpExpressTrace record);

    int updateByPrimaryKey(OpExpressTrace record);
    
    /**
     * Takes many express numbers, exposed as expressNoList, and returns OpExpressTrace rows from
     * one query. The result is an empty list rather than null when nothing matches.
     */
    List<OpExpressTrace> findLastTraceByExpessNoList(@Param("expressNoList") List<String> expressNoList);
}
