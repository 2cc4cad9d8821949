/*
 * Provides MyBatis persistence for TmallLiveDeliveryRule rows: criteria-object and primary-key
 * CRUD, and a paged select that filters by TmallLiveDeliveryRuleCond and returns entity rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.service.operation.cond.TmallLiveDeliveryRuleCond;
import com.ixdeto.pegasus.service.operation.model.TmallLiveDeliveryRule;
import com.ixdeto.pegasus.service.operation.model.TmallLiveDeliveryRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmallLiveDeliveryRuleMapper {
    int countByExample(TmallLiveDeliveryRuleExample example);

    int deleteByExample(TmallLiveDeliveryRuleExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TmallLiveDeliveryRule record);

    int insertSelective(TmallLiveDeliveryRule record);

    List<TmallLiveDeliveryRule> selectByExample(TmallLiveDeliveryRuleExample example);

    TmallLiveDeliveryRule selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TmallLiveDeliveryRule record, @Param("example") TmallLiveDeliveryRuleExample example);

    int updateByExample(@Param("record") TmallLiveDeliveryRule record, @Param("example") TmallLiveDeliveryRuleExample example);

    int updateByPrimaryKeySelective(TmallLiveDeliveryRule record);

    int updateByPrimaryKey(TmallLiveDeliveryRule record);

    /**
     * The PageRowBounds argument is not bound as a SQL parameter. PageHelper reads it to apply
     * offset and limit, so the returned list holds only that page, and the bounds object can carry
     * the total.
     */
    List<TmallLiveDeliveryRule> selectPage(TmallLiveDeliveryRuleCond cond, PageRowBounds rowBounds);
}
