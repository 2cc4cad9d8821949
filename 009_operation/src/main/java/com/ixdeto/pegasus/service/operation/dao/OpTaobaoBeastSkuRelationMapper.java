/*
 * Binds OpTaobaoBeastSkuRelation rows to SQL through MyBatis with Integer primary keys and
 * OpTaobaoBeastSkuRelationExample criteria, and adds a list insert.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelation;
import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpTaobaoBeastSkuRelationMapper {
    int countByExample(OpTaobaoBeastSkuRelationExample example);

    int deleteByExample(OpTaobaoBeastSkuRelationExample example);

    /**
     * This table's key is Integer, unlike the Long keys in most mappers here.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(OpTaobaoBeastSkuRelation record);

    int insertSelective(OpTaobaoBeastSkuRelation record);

    List<OpTaobaoBeastSkuRelation> selectByExample(OpTaobaoBeastSkuRelationExample example);

    OpTaobaoBeastSkuRelation selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpTaobaoBeastSkuRelation record, @Param("example") OpTaobaoBeastSkuRelationExample example);

    int updateByExample(@Param("record") OpTaobaoBeastSkuRelation record, @Param("example") OpTaobaoBeastSkuRelationExample example);

    int updateByPrimaryKeySelective(OpTaobaoBeastSkuRelation record);

    int updateByPrimaryKey(OpTaobaoBeastSkuRelation record);

    /**
     * The list is bound under the name opTaobaoBeastSkuRelationList, which the mapped SQL must use
     * to iterate it; the boxed Integer result can be null.
     */
    Integer batchSaveSkuRelation(@Param("opTaobaoBeastSkuRelationList") List<OpTaobaoBeastSkuRelation> opTaobaoBeastSkuRelationList);
}
