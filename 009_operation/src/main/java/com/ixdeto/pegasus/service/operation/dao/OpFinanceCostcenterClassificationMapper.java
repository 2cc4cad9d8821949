/*
 * Declares the MyBatis mapper for OpFinanceCostcenterClassification rows, with generic CRUD keyed
 * by an Integer id and an example object for the criteria-based calls.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceCostcenterClassification;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCostcenterClassificationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceCostcenterClassificationMapper {
    /**
     * Counts the rows that match the example. selectByExample returns those same rows as a list,
     * empty rather than null when none match.
     */
    int countByExample(OpFinanceCostcenterClassificationExample example);

    int deleteByExample(OpFinanceCostcenterClassificationExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceCostcenterClassification record);

    int insertSelective(OpFinanceCostcenterClassification record);

    List<OpFinanceCostcenterClassification> selectByExample(OpFinanceCostcenterClassificationExample example);

    OpFinanceCostcenterClassification selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceCostcenterClassification record, @Param("example") OpFinanceCostcenterClassificationExample example);

    int updateByExample(@Param("record") OpFinanceCostcenterClassification record, @Param("example") OpFinanceCostcenterClassificationExample example);

    int updateByPrimaryKeySelective(OpFinanceCostcenterClassification record);

    int updateByPrimaryKey(OpFinanceCostcenterClassification record);
}
