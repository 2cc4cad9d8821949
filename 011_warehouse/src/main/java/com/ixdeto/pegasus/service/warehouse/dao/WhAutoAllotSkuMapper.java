/*
 * Declares the MyBatis mapper for WhAutoAllotSku rows. It provides Example and Integer primary-key
 * CRUD, a batch insert of a list and a lookup of every row for one rule id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotSkuMapper {
    int countByExample(WhAutoAllotSkuExample example);

    int deleteByExample(WhAutoAllotSkuExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotSku record);

    int insertSelective(WhAutoAllotSku record);

    List<WhAutoAllotSku> selectByExample(WhAutoAllotSkuExample example);

    WhAutoAllotSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotSku record, @Param("example") WhAutoAllotSkuExample example);

    int updateByExample(@Param("record") WhAutoAllotSku record, @Param("example") WhAutoAllotSkuExample example);

    int updateByPrimaryKeySelective(WhAutoAllotSku record);

    int updateByPrimaryKey(WhAutoAllotSku record);

    int batchInsert(List<WhAutoAllotSku> records);

    /**
     * ruleId is bound by name; MyBatis returns an empty list rather than null when no row matches.
     */
    List<WhAutoAllotSku> selectByRuleId(@Param("ruleId") Integer ruleId);
}
