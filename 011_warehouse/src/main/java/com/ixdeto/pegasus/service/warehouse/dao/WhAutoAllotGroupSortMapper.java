/*
 * Declares the MyBatis mapper for WhAutoAllotGroupSort rows. It pairs Example-based and Integer
 * primary-key CRUD with a batch insert and a per-rule lookup, matching the shape of the other
 * auto-allot mappers.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotGroupSort;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotGroupSortExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotGroupSortMapper {
    int countByExample(WhAutoAllotGroupSortExample example);

    int deleteByExample(WhAutoAllotGroupSortExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotGroupSort record);

    int insertSelective(WhAutoAllotGroupSort record);

    List<WhAutoAllotGroupSort> selectByExample(WhAutoAllotGroupSortExample example);

    WhAutoAllotGroupSort selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotGroupSort record, @Param("example") WhAutoAllotGroupSortExample example);

    int updateByExample(@Param("record") WhAutoAllotGroupSort record, @Param("example") WhAutoAllotGroupSortExample example);

    int updateByPrimaryKeySelective(WhAutoAllotGroupSort record);

    int updateByPrimaryKey(WhAutoAllotGroupSort record);

    /**
     * MyBatis exposes this unannotated list to the statement under the name list, and the int is
     * the update count the JDBC driver reports for the whole call.
     */
    int batchInsert(List<WhAutoAllotGroupSort> records);

    List<WhAutoAllotGroupSort> selectByRuleId(@Param("ruleId") Integer ruleId);
}
