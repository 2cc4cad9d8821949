/*
 * Declares the MyBatis mapper for OpExpressBusinessRelation rows, keyed by a Long id, with generic
 * CRUD only.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpExpressBusinessRelationMapper {
    /**
     * Counts the rows that match the example's criteria; the same example type drives
     * selectByExample, deleteByExample and the update-by-example calls.
     */
    int countByExample(OpExpressBusinessRelationExample example);

    int deleteByExample(OpExpressBusinessRelationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpExpressBusinessRelation record);

    int insertSelective(OpExpressBusinessRelation record);

    List<OpExpressBusinessRelation> selectByExample(OpExpressBusinessRelationExample example);

    /**
     * Returns null when no row has the id, and MyBatis throws if the statement returns several
     * rows.
     */
    OpExpressBusinessRelation selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpExpressBusinessRelation record, @Param("example") OpExpressBusinessRelationExample example);

    int updateByExample(@Param("record") OpExpressBusinessRelation record, @Param("example") OpExpressBusinessRelationExample example);

    int updateByPrimaryKeySelective(OpExpressBusinessRelation record);

    int updateByPrimaryKey(OpExpressBusinessRelation record);
}
