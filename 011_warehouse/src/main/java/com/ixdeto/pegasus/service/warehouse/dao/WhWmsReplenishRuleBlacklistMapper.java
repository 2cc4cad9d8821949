/*
 * MyBatis mapper for replenish rule blacklist rows, limited to generated CRUD. Each method works
 * either on one row by primary key or on every row that matches an Example criteria object, and
 * write methods return how many rows changed.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleBlacklist;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleBlacklistExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsReplenishRuleBlacklistMapper {
    int countByExample(WhWmsReplenishRuleBlacklistExample example);

    int deleteByExample(WhWmsReplenishRuleBlacklistExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsReplenishRuleBlacklist record);

    int insertSelective(WhWmsReplenishRuleBlacklist record);

    List<WhWmsReplenishRuleBlacklist> selectByExample(WhWmsReplenishRuleBlacklistExample example);

    WhWmsReplenishRuleBlacklist selectByPrimaryKey(Long id);

    /**
     * Updates every row that the Example matches, so the count returned can be more than one.
     */
    int updateByExampleSelective(@Param("record") WhWmsReplenishRuleBlacklist record, @Param("example") WhWmsReplenishRuleBlacklistExample example);

    int updateByExample(@Param("record") WhWmsReplenishRuleBlacklist record, @Param("example") WhWmsReplenishRuleBlacklistExample example);

    int updateByPrimaryKeySelective(WhWmsReplenishRuleBlacklist record);

    int updateByPrimaryKey(WhWmsReplenishRuleBlacklist record);
}
