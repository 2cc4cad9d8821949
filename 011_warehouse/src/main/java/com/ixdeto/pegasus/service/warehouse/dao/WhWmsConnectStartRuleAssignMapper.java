/*
 * Declares the MyBatis calls on connect-start rule assignment rows: counting, listing and bulk
 * updating or deleting through an Example criteria object, and reading, updating or deleting one
 * row by its Long id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleAssign;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleAssignExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartRuleAssignMapper {
    int countByExample(WhWmsConnectStartRuleAssignExample example);

    int deleteByExample(WhWmsConnectStartRuleAssignExample example);

    /**
     * The int is the affected row count, so 0 means nothing was deleted.
     */
    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartRuleAssign record);

    int insertSelective(WhWmsConnectStartRuleAssign record);

    List<WhWmsConnectStartRuleAssign> selectByExample(WhWmsConnectStartRuleAssignExample example);

    WhWmsConnectStartRuleAssign selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectStartRuleAssign record, @Param("example") WhWmsConnectStartRuleAssignExample example);

    int updateByExample(@Param("record") WhWmsConnectStartRuleAssign record, @Param("example") WhWmsConnectStartRuleAssignExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartRuleAssign record);

    int updateByPrimaryKey(WhWmsConnectStartRuleAssign record);
}
