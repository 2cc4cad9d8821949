/*
 * MyBatis mapper for replenish info rows with only the generated CRUD methods. Rows are located by
 * primary key or by an Example criteria object, and each insert, update and delete returns the
 * count of affected rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsReplenishInfoMapper {
    int countByExample(WhWmsReplenishInfoExample example);

    int deleteByExample(WhWmsReplenishInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsReplenishInfo record);

    int insertSelective(WhWmsReplenishInfo record);

    List<WhWmsReplenishInfo> selectByExample(WhWmsReplenishInfoExample example);

    /**
     * Yields null rather than throwing when the id is absent.
     */
    WhWmsReplenishInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsReplenishInfo record, @Param("example") WhWmsReplenishInfoExample example);

    int updateByExample(@Param("record") WhWmsReplenishInfo record, @Param("example") WhWmsReplenishInfoExample example);

    int updateByPrimaryKeySelective(WhWmsReplenishInfo record);

    int updateByPrimaryKey(WhWmsReplenishInfo record);
}
