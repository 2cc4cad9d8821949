/*
 * Declares MyBatis operations on WhWmsConnectStartDuration rows, limited to the standard count,
 * insert, select, update and delete statements, each addressed by an example object or primary
 * key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartDuration;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartDurationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartDurationMapper {
    int countByExample(WhWmsConnectStartDurationExample example);

    /**
     * Every row matching the example is removed, and the int says how many.
     */
    int deleteByExample(WhWmsConnectStartDurationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartDuration record);

    int insertSelective(WhWmsConnectStartDuration record);

    List<WhWmsConnectStartDuration> selectByExample(WhWmsConnectStartDurationExample example);

    WhWmsConnectStartDuration selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectStartDuration record, @Param("example") WhWmsConnectStartDurationExample example);

    int updateByExample(@Param("record") WhWmsConnectStartDuration record, @Param("example") WhWmsConnectStartDurationExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartDuration record);

    int updateByPrimaryKey(WhWmsConnectStartDuration record);
}
