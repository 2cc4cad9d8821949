/*
 * Holds MyBatis operations for TmallDouble11PresaleRule rows, keyed by Integer id. It also has a
 * paged query that filters by TmallSplitShipmentCond and returns TmallSplitShipmentRuleVO rows
 * instead of the entity.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.service.operation.cond.TmallSplitShipmentCond;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRule;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRuleExample;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmallDouble11PresaleRuleMapper {
    int countByExample(TmallDouble11PresaleRuleExample example);

    int deleteByExample(TmallDouble11PresaleRuleExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TmallDouble11PresaleRule record);

    int insertSelective(TmallDouble11PresaleRule record);

    List<TmallDouble11PresaleRule> selectByExample(TmallDouble11PresaleRuleExample example);

    TmallDouble11PresaleRule selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TmallDouble11PresaleRule record, @Param("example") TmallDouble11PresaleRuleExample example);

    int updateByExample(@Param("record") TmallDouble11PresaleRule record, @Param("example") TmallDouble11PresaleRuleExample example);

    int updateByPrimaryKeySelective(TmallDouble11PresaleRule record);

    int updateByPrimaryKey(TmallDouble11PresaleRule record);

    /**
     * PageRowBounds is a RowBounds, which MyBatis keeps out of the parameter object, so cond alone
     * is bound and the statement reads its properties directly. PageHelper uses the bounds to
     * limit the rows and can record the total count on the same PageRowBounds.
     */
    List<TmallSplitShipmentRuleVO> selectPage(TmallSplitShipmentCond cond, PageRowBounds rowBounds);
}
