/*
 * Persists WhPhysicalWarehouseRelateWarehouse link rows through MyBatis, with the usual
 * example-filtered and key-based operations plus a bulk insert.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseRelateWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseRelateWarehouseExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhPhysicalWarehouseRelateWarehouseMapper {
    int countByExample(WhPhysicalWarehouseRelateWarehouseExample example);

    int deleteByExample(WhPhysicalWarehouseRelateWarehouseExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhPhysicalWarehouseRelateWarehouse record);

    int insertSelective(WhPhysicalWarehouseRelateWarehouse record);

    List<WhPhysicalWarehouseRelateWarehouse> selectByExample(WhPhysicalWarehouseRelateWarehouseExample example);

    WhPhysicalWarehouseRelateWarehouse selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhPhysicalWarehouseRelateWarehouse record, @Param("example") WhPhysicalWarehouseRelateWarehouseExample example);

    int updateByExample(@Param("record") WhPhysicalWarehouseRelateWarehouse record, @Param("example") WhPhysicalWarehouseRelateWarehouseExample example);

    int updateByPrimaryKeySelective(WhPhysicalWarehouseRelateWarehouse record);

    int updateByPrimaryKey(WhPhysicalWarehouseRelateWarehouse record);

    int batchInsert(@Param("list") List<WhPhysicalWarehouseRelateWarehouse> list);
}
