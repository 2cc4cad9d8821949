/*
 * Declares MyBatis operations on WhWmsConnectActivityRule rows: generic CRUD by example or key,
 * plus a condition-based query and a matching count. Both take the same
 * WhWmsConnectActiveRuleCond, so a caller can pair a list with its count.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectActiveRuleCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectActivityRule;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectActivityRuleExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectActivityRuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectActivityRuleMapper {
    int countByExample(WhWmsConnectActivityRuleExample example);

    int deleteByExample(WhWmsConnectActivityRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectActivityRule record);

    int insertSelective(WhWmsConnectActivityRule record);

    List<WhWmsConnectActivityRule> selectByExample(WhWmsConnectActivityRuleExample example);

    WhWmsConnectActivityRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectActivityRule record, @Param("example") WhWmsConnectActivityRuleExample example);

    int updateByExample(@Param("record") WhWmsConnectActivityRule record, @Param("example") WhWmsConnectActivityRuleExample example);

    int updateByPrimaryKeySelective(WhWmsConnectActivityRule record);

    int updateByPrimaryKey(WhWmsConnectActivityRule record);

    /**
     * The argument is bound as cond, so the mapped SQL reads its fields as cond.property, and the
     * Java parameter name itself plays no part.
     */
    List<WhWmsConnectActivityRuleVO> findConnectActivityRuleByCond(@Param("cond") WhWmsConnectActiveRuleCond whWmsConnectActiveRuleCond);

    /**
     * Uses the same cond binding as findConnectActivityRuleByCond, so both statements see the
     * condition under one name.
     */
    int countConnectActivityRuleByCond(@Param("cond") WhWmsConnectActiveRuleCond cond);
}
