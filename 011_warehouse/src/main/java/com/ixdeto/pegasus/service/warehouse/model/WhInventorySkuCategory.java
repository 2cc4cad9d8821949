/*
 * Links an inventory record to one SKU category id. Each instance holds one pair, so a record with
 * several categories needs several instances.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhInventorySkuCategory {

    private Long skuCategoryId;

    private Long inventoryId;

    public Long getSkuCategoryId() {
        return skuCategoryId;
    }

    public void setSkuCategoryId(Long skuCategoryId) {
        this.skuCategoryId = skuCategoryId;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }
}
