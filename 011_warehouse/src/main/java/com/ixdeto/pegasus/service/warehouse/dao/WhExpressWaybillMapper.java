/*
 * MyBatis mapper for WhExpressWaybill rows with the standard CRUD set only. Lookups and changes go
 * either through a Long primary key or through a WhExpressWaybillExample filter, and the int
 * results are the row counts MyBatis reports.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhExpressWaybill;
import com.ixdeto.pegasus.service.warehouse.model.WhExpressWaybillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhExpressWaybillMapper {
    int countByExample(WhExpressWaybillExample example);

    int deleteByExample(WhExpressWaybillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhExpressWaybill record);

    int insertSelective(WhExpressWaybill record);

    List<WhExpressWaybill> selectByExample(WhExpressWaybillExample example);

    /**
     * Returns a single object, so MyBatis gives null for no row and raises an error if the
     * statement yields more than one row.
     */
    WhExpressWaybill selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhExpressWaybill record, @Param("example") WhExpressWaybillExample example);

    int updateByExample(@Param("record") WhExpressWaybill record, @Param("example") WhExpressWaybillExample example);

    int updateByPrimaryKeySelective(WhExpressWaybill record);

    int updateByPrimaryKey(WhExpressWaybill record);
}
