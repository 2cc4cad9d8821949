/*
 * Declares the MyBatis mapper for WhAutoAllotExcludeCategory rows. It offers insert, select,
 * update, delete and count calls driven by either a WhAutoAllotExcludeCategoryExample criteria
 * object or an Integer primary key. It also has a batch insert and a lookup of every row for one
 * rule id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotExcludeCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotExcludeCategoryMapper {
    int countByExample(WhAutoAllotExcludeCategoryExample example);

    int deleteByExample(WhAutoAllotExcludeCategoryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotExcludeCategory record);

    int insertSelective(WhAutoAllotExcludeCategory record);

    List<WhAutoAllotExcludeCategory> selectByExample(WhAutoAllotExcludeCategoryExample example);

    WhAutoAllotExcludeCategory selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotExcludeCategory record, @Param("example") WhAutoAllotExcludeCategoryExample example);

    int updateByExample(@Param("record") WhAutoAllotExcludeCategory record, @Param("example") WhAutoAllotExcludeCategoryExample example);

    int updateByPrimaryKeySelective(WhAutoAllotExcludeCategory record);

    int updateByPrimaryKey(WhAutoAllotExcludeCategory record);

    int batchInsert(List<WhAutoAllotExcludeCategory> records);

    List<WhAutoAllotExcludeCategory> selectByRuleId(@Param("ruleId") Integer ruleId);
}
