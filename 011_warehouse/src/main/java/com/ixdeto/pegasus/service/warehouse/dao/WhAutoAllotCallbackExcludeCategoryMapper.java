/*
 * MyBatis mapper for the category exclusions attached to automatic allot callback rules. It adds a
 * batch insert and a lookup by rule id to the generated CRUD keyed by an Integer id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackExcludeCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotCallbackExcludeCategoryMapper {
    int countByExample(WhAutoAllotCallbackExcludeCategoryExample example);

    int deleteByExample(WhAutoAllotCallbackExcludeCategoryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotCallbackExcludeCategory record);

    int insertSelective(WhAutoAllotCallbackExcludeCategory record);

    List<WhAutoAllotCallbackExcludeCategory> selectByExample(WhAutoAllotCallbackExcludeCategoryExample example);

    /**
     * Null when no row carries this id.
     */
    WhAutoAllotCallbackExcludeCategory selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotCallbackExcludeCategory record, @Param("example") WhAutoAllotCallbackExcludeCategoryExample example);

    int updateByExample(@Param("record") WhAutoAllotCallbackExcludeCategory record, @Param("example") WhAutoAllotCallbackExcludeCategoryExample example);

    int updateByPrimaryKeySelective(WhAutoAllotCallbackExcludeCategory record);

    int updateByPrimaryKey(WhAutoAllotCallbackExcludeCategory record);

    int batchInsert(List<WhAutoAllotCallbackExcludeCategory> list);

    /**
     * Returns the exclusions for one rule as a list, which is empty when that rule has none.
     */
    List<WhAutoAllotCallbackExcludeCategory> selectByRuleId(@Param("ruleId") Integer ruleId);
}
