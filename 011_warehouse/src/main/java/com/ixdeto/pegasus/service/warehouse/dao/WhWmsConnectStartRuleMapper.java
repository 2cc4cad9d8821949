/*
 * Declares the MyBatis calls on connect-start rule header rows: count, list, insert, update and
 * delete, by Long id or by the matching Example criteria.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRule;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartRuleMapper {
    int countByExample(WhWmsConnectStartRuleExample example);

    int deleteByExample(WhWmsConnectStartRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartRule record);

    int insertSelective(WhWmsConnectStartRule record);

    List<WhWmsConnectStartRule> selectByExample(WhWmsConnectStartRuleExample example);

    /**
     * MyBatis yields null when no row matches the id and throws if the statement returns more than
     * one row.
     */
    WhWmsConnectStartRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectStartRule record, @Param("example") WhWmsConnectStartRuleExample example);

    int updateByExample(@Param("record") WhWmsConnectStartRule record, @Param("example") WhWmsConnectStartRuleExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartRule record);

    int updateByPrimaryKey(WhWmsConnectStartRule record);

}
