/*
 * Declares the MyBatis mapper for WhAutoAllotRule rows. Alongside Example and primary-key CRUD, it
 * has three calls keyed by a bu string and an allot channel: one updates the matching rules and
 * two read them back as WhAutoAllotRuleVO lists.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRule;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRuleExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAutoAllotRuleMapper {
    int countByExample(WhAutoAllotRuleExample example);

    int deleteByExample(WhAutoAllotRuleExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAutoAllotRule record);

    int insertSelective(WhAutoAllotRule record);

    List<WhAutoAllotRule> selectByExample(WhAutoAllotRuleExample example);

    WhAutoAllotRule selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAutoAllotRule record, @Param("example") WhAutoAllotRuleExample example);

    int updateByExample(@Param("record") WhAutoAllotRule record, @Param("example") WhAutoAllotRuleExample example);

    int updateByPrimaryKeySelective(WhAutoAllotRule record);

    int updateByPrimaryKey(WhAutoAllotRule record);

    /**
     * allotChannel is a primitive short, so it can never be null here; the returned int is the
     * update count, which is zero when no rule matches bu and allotChannel.
     */
    int invalidAvailableRule(@Param("bu") String bu, @Param("allotChannel") short allotChannel);

    List<WhAutoAllotRuleVO> selectHisRules(@Param("bu") String bu, @Param("allotChannel") short allotChannel);

    List<WhAutoAllotRuleVO> selectCurrentRules(@Param("bu") String bu, @Param("allotChannel") short allotChannel);
}
