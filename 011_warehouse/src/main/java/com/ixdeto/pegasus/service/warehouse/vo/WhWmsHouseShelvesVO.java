/*
 * Extends the shelves model with a maximum amount, a safe amount and a SKU code. It also defines
 * boxed constants for mixed type, occupancy status, shelves type, usability and storage type.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;

public class WhWmsHouseShelvesVO extends WhWmsHouseShelves {

    public static final Integer MIXED_TYPE_UNLIMIT = 0;//不限

    public static final Integer MIXED_TYPE_SINGLE = 1;//单一商品

    public static final Integer SHELVES_STATUS_UNOCCUPY = 0;//未占用

    /**
     * The three shelves-type constants are 1, 2 and 3. Compare with equals, since they are Integer
     * objects.
     */
    public static final Integer SHELVES_TYPE_NORMAL = 1;//存储库位

    public static final Integer SHELVES_TYPE_PICKING = 2;//拣货库位

    public static final Integer SHELVES_TYPE_HOLDING = 3;//暂存库位

    public static final Integer SHELVES_USABLE_SUATUS_AVAILABLE = 1;//可用

    public static final Integer STORAGE_TYPE_NORMAL_TEMPERATURE = 0;//普通库区

    /**
     * Boxed amounts, and nothing here checks that safeAmount stays within maxAmount.
     */
    private Integer maxAmount;

    private Integer safeAmount;

    private String skuCode;

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Integer getSafeAmount() {
        return safeAmount;
    }

    public void setSafeAmount(Integer safeAmount) {
        this.safeAmount = safeAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
