/*
 * MyBatis mapper for WhDistrictPhysicalWarehouse rows that offers only the example-based and
 * primary-key CRUD set. A WhDistrictPhysicalWarehouseExample selects the rows for counting,
 * listing, deleting or bulk updating; the by-key methods address one row through its Long id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhDistrictPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhDistrictPhysicalWarehouseExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhDistrictPhysicalWarehouseMapper {
    int countByExample(WhDistrictPhysicalWarehouseExample example);

    int deleteByExample(WhDistrictPhysicalWarehouseExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhDistrictPhysicalWarehouse record);

    int insertSelective(WhDistrictPhysicalWarehouse record);

    List<WhDistrictPhysicalWarehouse> selectByExample(WhDistrictPhysicalWarehouseExample example);

    WhDistrictPhysicalWarehouse selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhDistrictPhysicalWarehouse record, @Param("example") WhDistrictPhysicalWarehouseExample example);

    int updateByExample(@Param("record") WhDistrictPhysicalWarehouse record, @Param("example") WhDistrictPhysicalWarehouseExample example);

    int updateByPrimaryKeySelective(WhDistrictPhysicalWarehouse record);

    int updateByPrimaryKey(WhDistrictPhysicalWarehouse record);
}
