/*
 * Declares the MyBatis mapper for warehouse-area rows: MyBatis implements the interface at runtime
 * and, for each method, runs the mapped statement with the same name in this namespace. Rows are
 * chosen either by a criteria object or by the Long key, and insert, update and delete return the
 * affected-row count.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseAreaExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsWarehouseAreaMapper {
    int countByExample(WhWmsWarehouseAreaExample example);

    int deleteByExample(WhWmsWarehouseAreaExample example);

    int deleteByPrimaryKey(Long warehouseAreaId);

    int insert(WhWmsWarehouseArea record);

    int insertSelective(WhWmsWarehouseArea record);

    List<WhWmsWarehouseArea> selectByExample(WhWmsWarehouseAreaExample example);

    WhWmsWarehouseArea selectByPrimaryKey(Long warehouseAreaId);

    int updateByExampleSelective(@Param("record") WhWmsWarehouseArea record, @Param("example") WhWmsWarehouseAreaExample example);

    int updateByExample(@Param("record") WhWmsWarehouseArea record, @Param("example") WhWmsWarehouseAreaExample example);

    int updateByPrimaryKeySelective(WhWmsWarehouseArea record);

    int updateByPrimaryKey(WhWmsWarehouseArea record);
    
    List<WhWmsWarehouseArea> getAll();
}
