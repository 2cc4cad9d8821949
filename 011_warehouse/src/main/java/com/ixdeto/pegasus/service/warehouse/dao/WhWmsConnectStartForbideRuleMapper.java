/*
 * Gives MyBatis access to connect-start forbid-rule header rows, keyed by a Long id or filtered
 * through the matching Example criteria, plus one extra statement that changes rows in bulk. Each
 * method maps to the statement of the same name.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartForbideRule;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartForbideRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartForbideRuleMapper {
    int countByExample(WhWmsConnectStartForbideRuleExample example);

    int deleteByExample(WhWmsConnectStartForbideRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartForbideRule record);

    int insertSelective(WhWmsConnectStartForbideRule record);

    List<WhWmsConnectStartForbideRule> selectByExample(WhWmsConnectStartForbideRuleExample example);

    WhWmsConnectStartForbideRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectStartForbideRule record, @Param("example") WhWmsConnectStartForbideRuleExample example);

    int updateByExample(@Param("record") WhWmsConnectStartForbideRule record, @Param("example") WhWmsConnectStartForbideRuleExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartForbideRule record);

    int updateByPrimaryKey(WhWmsConnectStartForbideRule record);

    /**
     * 过期规则失效
     * @return
     */
    int disableExpireConnectStartForbideRule();

}
