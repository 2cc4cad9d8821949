/*
 * MyBatis mapper for replenish rule rows that offers the generated CRUD only. Each operation
 * addresses rows by primary key or by an Example criteria object, and writes return the number of
 * rows affected.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRule;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsReplenishRuleMapper {
    int countByExample(WhWmsReplenishRuleExample example);

    int deleteByExample(WhWmsReplenishRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsReplenishRule record);

    int insertSelective(WhWmsReplenishRule record);

    List<WhWmsReplenishRule> selectByExample(WhWmsReplenishRuleExample example);

    WhWmsReplenishRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsReplenishRule record, @Param("example") WhWmsReplenishRuleExample example);

    int updateByExample(@Param("record") WhWmsReplenishRule record, @Param("example") WhWmsReplenishRuleExample example);

    int updateByPrimaryKeySelective(WhWmsReplenishRule record);

    /**
     * A return of zero means no row had the record's id.
     */
    int updateByPrimaryKey(WhWmsReplenishRule record);
}
