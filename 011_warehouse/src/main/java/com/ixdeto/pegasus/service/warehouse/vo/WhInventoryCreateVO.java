/*
 * Holds three input lists: physical warehouse codes, SKU category ids and inventory ids, each
 * stored by reference as given. A list left unset is null, which is not the same as an empty list
 * for any code that calls isEmpty on it.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhInventoryCreateVO {

    private List<String> physicalWarehouseCodeList;

    private List<Long> skuCategoryList;

    private List<Long> inventoryIdList;

    public List<String> getPhysicalWarehouseCodeList() {
        return physicalWarehouseCodeList;
    }

    public void setPhysicalWarehouseCodeList(List<String> physicalWarehouseCodeList) {
        this.physicalWarehouseCodeList = physicalWarehouseCodeList;
    }

    public List<Long> getSkuCategoryList() {
        return skuCategoryList;
    }

    public void setSkuCategoryList(List<Long> skuCategoryList) {
        this.skuCategoryList = skuCategoryList;
    }

    public List<Long> getInventoryIdList() {
        return inventoryIdList;
    }

    public void setInventoryIdList(List<Long> inventoryIdList) {
        this.inventoryIdList = inventoryIdList;
    }
}
