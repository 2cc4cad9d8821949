/*
 * Declares MyBatis operations on WhWmsConnectActivityRuleDetail rows: generic CRUD by example or
 * primary key, and one lookup that returns detail VOs for a set of rule ids.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectActivityRuleDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectActivityRuleDetailExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectActivityRuleDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectActivityRuleDetailMapper {
    int countByExample(WhWmsConnectActivityRuleDetailExample example);

    int deleteByExample(WhWmsConnectActivityRuleDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectActivityRuleDetail record);

    int insertSelective(WhWmsConnectActivityRuleDetail record);

    List<WhWmsConnectActivityRuleDetail> selectByExample(WhWmsConnectActivityRuleDetailExample example);

    WhWmsConnectActivityRuleDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectActivityRuleDetail record, @Param("example") WhWmsConnectActivityRuleDetailExample example);

    int updateByExample(@Param("record") WhWmsConnectActivityRuleDetail record, @Param("example") WhWmsConnectActivityRuleDetailExample example);

    int updateByPrimaryKeySelective(WhWmsConnectActivityRuleDetail record);

    int updateByPrimaryKey(WhWmsConnectActivityRuleDetail record);

    /**
     * Although the name is singular, it takes a list bound as ruleIds, so one call can fetch
     * details for several rules at once. Results come back as VO objects rather than the plain
     * model.
     */
    List<WhWmsConnectActivityRuleDetailVO> findByRuleId(@Param("ruleIds") List<Long> ruleIds);

}
