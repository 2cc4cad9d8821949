/*
 * Persists WhLbLimitAllotSku rows through MyBatis, with example-filtered bulk calls and single-row
 * reads, writes and deletes.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhLbLimitAllotSku;
import com.ixdeto.pegasus.service.warehouse.model.WhLbLimitAllotSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhLbLimitAllotSkuMapper {
    int countByExample(WhLbLimitAllotSkuExample example);

    int deleteByExample(WhLbLimitAllotSkuExample example);

    /**
     * Unlike the other mappers in this package listing, this one keys rows by Integer rather than
     * Long, so callers pass an Integer id to both deleteByPrimaryKey and selectByPrimaryKey. The
     * delete returns 0 when no row matched.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(WhLbLimitAllotSku record);

    int insertSelective(WhLbLimitAllotSku record);

    List<WhLbLimitAllotSku> selectByExample(WhLbLimitAllotSkuExample example);

    WhLbLimitAllotSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhLbLimitAllotSku record, @Param("example") WhLbLimitAllotSkuExample example);

    int updateByExample(@Param("record") WhLbLimitAllotSku record, @Param("example") WhLbLimitAllotSkuExample example);

    int updateByPrimaryKeySelective(WhLbLimitAllotSku record);

    int updateByPrimaryKey(WhLbLimitAllotSku record);
}
