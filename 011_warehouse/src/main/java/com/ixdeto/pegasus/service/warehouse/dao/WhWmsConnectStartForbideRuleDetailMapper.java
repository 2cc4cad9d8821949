/*
 * Declares the MyBatis data-access calls for connect-start forbid-rule detail rows: count, select,
 * insert, update and delete, either by a Long primary key or by a criteria object of the matching
 * Example type. Each method runs the mapped statement bound to its own name. The int results of
 * insert, update and delete are the affected row counts MyBatis reports.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartForbideRuleDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartForbideRuleDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartForbideRuleDetailMapper {
    int countByExample(WhWmsConnectStartForbideRuleDetailExample example);

    int deleteByExample(WhWmsConnectStartForbideRuleDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartForbideRuleDetail record);

    int insertSelective(WhWmsConnectStartForbideRuleDetail record);

    List<WhWmsConnectStartForbideRuleDetail> selectByExample(WhWmsConnectStartForbideRuleDetailExample example);

    /**
     * MyBatis yields null here when no row has the given id.
     */
    WhWmsConnectStartForbideRuleDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectStartForbideRuleDetail record, @Param("example") WhWmsConnectStartForbideRuleDetailExample example);

    int updateByExample(@Param("record") WhWmsConnectStartForbideRuleDetail record, @Param("example") WhWmsConnectStartForbideRuleDetailExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartForbideRuleDetail record);

    int updateByPrimaryKey(WhWmsConnectStartForbideRuleDetail record);
}
