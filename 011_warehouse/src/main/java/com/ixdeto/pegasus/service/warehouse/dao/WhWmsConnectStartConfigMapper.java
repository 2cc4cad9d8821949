/*
 * Declares MyBatis operations on WhWmsConnectStartConfig rows, limited to the standard count,
 * insert, select, update and delete statements addressed by an example object or primary key.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartConfig;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectStartConfigMapper {
    int countByExample(WhWmsConnectStartConfigExample example);

    int deleteByExample(WhWmsConnectStartConfigExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectStartConfig record);

    /**
     * insert and insertSelective map to separate statements, and the int each returns is the
     * inserted row count MyBatis reports.
     */
    int insertSelective(WhWmsConnectStartConfig record);

    List<WhWmsConnectStartConfig> selectByExample(WhWmsConnectStartConfigExample example);

    WhWmsConnectStartConfig selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectStartConfig record, @Param("example") WhWmsConnectStartConfigExample example);

    int updateByExample(@Param("record") WhWmsConnectStartConfig record, @Param("example") WhWmsConnectStartConfigExample example);

    int updateByPrimaryKeySelective(WhWmsConnectStartConfig record);

    int updateByPrimaryKey(WhWmsConnectStartConfig record);
}
