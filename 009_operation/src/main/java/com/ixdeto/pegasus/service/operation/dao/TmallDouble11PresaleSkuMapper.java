/*
 * Maps TmallDouble11PresaleSku rows through MyBatis with the generated set of key-based and
 * criteria-based operations. It adds deleteByRuleId, which takes the same Integer rule id as the
 * method of that name on TmallDouble11PresaleRuleDetailMapper.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleSku;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmallDouble11PresaleSkuMapper {
    int countByExample(TmallDouble11PresaleSkuExample example);

    int deleteByExample(TmallDouble11PresaleSkuExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TmallDouble11PresaleSku record);

    int insertSelective(TmallDouble11PresaleSku record);

    List<TmallDouble11PresaleSku> selectByExample(TmallDouble11PresaleSkuExample example);

    TmallDouble11PresaleSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TmallDouble11PresaleSku record, @Param("example") TmallDouble11PresaleSkuExample example);

    int updateByExample(@Param("record") TmallDouble11PresaleSku record, @Param("example") TmallDouble11PresaleSkuExample example);

    int updateByPrimaryKeySelective(TmallDouble11PresaleSku record);

    int updateByPrimaryKey(TmallDouble11PresaleSku record);

    /**
     * The int result is MyBatis's affected-row count, so a caller can tell whether any rows were
     * removed.
     */
    int deleteByRuleId(Integer ruleId);
}
