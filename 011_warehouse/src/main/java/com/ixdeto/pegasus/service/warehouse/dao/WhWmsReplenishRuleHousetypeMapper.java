/*
 * MyBatis mapper for replenish rule house type rows, with only generated CRUD operations. Rows are
 * addressed by primary key or through an Example criteria object, and write methods return the
 * affected-row count so a caller can detect a key that matched nothing.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleHousetype;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleHousetypeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsReplenishRuleHousetypeMapper {
    int countByExample(WhWmsReplenishRuleHousetypeExample example);

    int deleteByExample(WhWmsReplenishRuleHousetypeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsReplenishRuleHousetype record);

    int insertSelective(WhWmsReplenishRuleHousetype record);

    List<WhWmsReplenishRuleHousetype> selectByExample(WhWmsReplenishRuleHousetypeExample example);

    /**
     * MyBatis returns null for an unknown id.
     */
    WhWmsReplenishRuleHousetype selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsReplenishRuleHousetype record, @Param("example") WhWmsReplenishRuleHousetypeExample example);

    int updateByExample(@Param("record") WhWmsReplenishRuleHousetype record, @Param("example") WhWmsReplenishRuleHousetypeExample example);

    int updateByPrimaryKeySelective(WhWmsReplenishRuleHousetype record);

    int updateByPrimaryKey(WhWmsReplenishRuleHousetype record);
}
