/*
 * Declares MyBatis data access for OpAutoOrderConfiguration rows keyed by a Long id, adding two
 * lookups that take no argument and whose filters live entirely in the mapped SQL.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfigurationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpAutoOrderConfigurationMapper {
    int countByExample(OpAutoOrderConfigurationExample example);

    int deleteByExample(OpAutoOrderConfigurationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpAutoOrderConfiguration record);

    int insertSelective(OpAutoOrderConfiguration record);

    List<OpAutoOrderConfiguration> selectByExample(OpAutoOrderConfigurationExample example);

    /**
     * Returns a single configuration, or null when none matches. If the mapped query matches more
     * than one row MyBatis throws, so selectAutoTrialOrderList below is the call that tolerates
     * several.
     */
    OpAutoOrderConfiguration selectAutoTrialOrder();

    /**
     * Returns an empty list when no row matches.
     */
    List<OpAutoOrderConfiguration> selectAutoTrialOrderList();

    OpAutoOrderConfiguration selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpAutoOrderConfiguration record, @Param("example") OpAutoOrderConfigurationExample example);

    int updateByExample(@Param("record") OpAutoOrderConfiguration record, @Param("example") OpAutoOrderConfigurationExample example);

    int updateByPrimaryKeySelective(OpAutoOrderConfiguration record);

    int updateByPrimaryKey(OpAutoOrderConfiguration record);
}
