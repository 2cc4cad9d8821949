/*
 * MyBatis mapper for the warehouses tied to automatic allot callback rules, shaped like the
 * exclusion-category mapper. It offers generated CRUD by Integer id, a batch insert and a lookup
 * by rule id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackWh;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackWhExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotCallbackWhMapper {
    int countByExample(WhAutoAllotCallbackWhExample example);

    int deleteByExample(WhAutoAllotCallbackWhExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotCallbackWh record);

    int insertSelective(WhAutoAllotCallbackWh record);

    List<WhAutoAllotCallbackWh> selectByExample(WhAutoAllotCallbackWhExample example);

    WhAutoAllotCallbackWh selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotCallbackWh record, @Param("example") WhAutoAllotCallbackWhExample example);

    int updateByExample(@Param("record") WhAutoAllotCallbackWh record, @Param("example") WhAutoAllotCallbackWhExample example);

    int updateByPrimaryKeySelective(WhAutoAllotCallbackWh record);

    int updateByPrimaryKey(WhAutoAllotCallbackWh record);

    int batchInsert(List<WhAutoAllotCallbackWh> list);

    /**
     * ruleId is named for the SQL; the list comes back empty if no row matches.
     */
    List<WhAutoAllotCallbackWh> selectByRuleId(@Param("ruleId") Integer ruleId);
}
