/*
 * Gives MyBatis access to TmallDouble11PresaleRuleDetail rows: CRUD by id or by
 * TmallDouble11PresaleRuleDetailExample, a lookup that returns TmallDouble11PresaleRuleDetailVO
 * for a channel code and a list of SKU codes, and a bulk delete by rule id. The rule id taken by
 * deleteByRuleId has the same Integer type as the key in TmallDouble11PresaleRuleMapper.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRuleDetail;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRuleDetailExample;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmallDouble11PresaleRuleDetailMapper {
    int countByExample(TmallDouble11PresaleRuleDetailExample example);

    int deleteByExample(TmallDouble11PresaleRuleDetailExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TmallDouble11PresaleRuleDetail record);

    int insertSelective(TmallDouble11PresaleRuleDetail record);

    List<TmallDouble11PresaleRuleDetail> selectByExample(TmallDouble11PresaleRuleDetailExample example);

    TmallDouble11PresaleRuleDetail selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TmallDouble11PresaleRuleDetail record, @Param("example") TmallDouble11PresaleRuleDetailExample example);

    int updateByExample(@Param("record") TmallDouble11PresaleRuleDetail record, @Param("example") TmallDouble11PresaleRuleDetailExample example);

    int updateByPrimaryKeySelective(TmallDouble11PresaleRuleDetail record);

    int updateByPrimaryKey(TmallDouble11PresaleRuleDetail record);

    List<TmallDouble11PresaleRuleDetailVO> getDouble11SkuPresaleRuleDetail(@Param("channelCode") String channelCode,
                                                                           @Param("skuCodes") List<String> skuCodes);

    int deleteByRuleId(Integer ruleId);
}
