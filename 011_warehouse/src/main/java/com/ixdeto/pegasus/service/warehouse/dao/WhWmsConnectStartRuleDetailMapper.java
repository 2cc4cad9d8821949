/*
 * Lists the MyBatis calls on connect-start rule detail rows, reached either by Long id or through
 * the matching Example criteria object; each method runs the statement mapped under its own name.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartRuleDetailMapper {
    int countByExample(WhWmsConnectStartRuleDetailExample example);

    int deleteByExample(WhWmsConnectStartRuleDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartRuleDetail record);

    int insertSelective(WhWmsConnectStartRuleDetail record);

    /**
     * MyBatis returns an empty list, not null, when nothing matches.
     */
    List<WhWmsConnectStartRuleDetail> selectByExample(WhWmsConnectStartRuleDetailExample example);

    WhWmsConnectStartRuleDetail selectByPrimaryKey(Long id);

    /**
     * Takes the same record and example as updateByExample; which columns each one writes is fixed
     * by its mapped statement.
     */
    int updateByExampleSelective(@Param("record") WhWmsConnectStartRuleDetail record, @Param("example") WhWmsConnectStartRuleDetailExample example);

    int updateByExample(@Param("record") WhWmsConnectStartRuleDetail record, @Param("example") WhWmsConnectStartRuleDetailExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartRuleDetail record);

    int updateByPrimaryKey(WhWmsConnectStartRuleDetail record);
}
