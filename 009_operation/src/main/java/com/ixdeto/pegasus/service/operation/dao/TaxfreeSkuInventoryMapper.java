/*
 * Maps TaxfreeSkuInventory rows through MyBatis with CRUD by key or by criteria object, plus one
 * quantity subtraction keyed by SKU code and warehouse code. Every method with more than one
 * argument names them with @Param, and the mapped statements must use those names.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.TaxfreeSkuInventory;
import com.ixdeto.pegasus.service.operation.model.TaxfreeSkuInventoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaxfreeSkuInventoryMapper {
    int countByExample(TaxfreeSkuInventoryExample example);

    int deleteByExample(TaxfreeSkuInventoryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TaxfreeSkuInventory record);

    int insertSelective(TaxfreeSkuInventory record);

    List<TaxfreeSkuInventory> selectByExample(TaxfreeSkuInventoryExample example);

    TaxfreeSkuInventory selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TaxfreeSkuInventory record, @Param("example") TaxfreeSkuInventoryExample example);

    int updateByExample(@Param("record") TaxfreeSkuInventory record, @Param("example") TaxfreeSkuInventoryExample example);

    int updateByPrimaryKeySelective(TaxfreeSkuInventory record);

    int updateByPrimaryKey(TaxfreeSkuInventory record);

    int subtractQualityBySkuAndWarehouseCode(@Param("quality") Integer orderQuantity, @Param("skuCode") String skuCode, @Param("warehouseCode") String whCode);
}
