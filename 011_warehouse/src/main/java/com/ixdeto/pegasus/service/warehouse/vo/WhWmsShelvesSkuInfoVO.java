/*
 * Adds a SKU code, its height, length and width, and an integer air-embargo value to
 * WhWmsShelvesSkuInfo, as getters and setters.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfo;

public class WhWmsShelvesSkuInfoVO extends WhWmsShelvesSkuInfo {

    private String skuCode;

    /**
     * Dimensions are boxed Float and may be null; unboxing an unset one in a size calculation
     * throws NullPointerException.
     */
    private Float skuHeight;

    private Float skuLength;

    private Float skuWidth;

    /**
     * airEmbargo is an Integer code rather than a boolean, and no values for it are defined here.
     */
    private Integer airEmbargo;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Float getSkuHeight() {
        return skuHeight;
    }

    public void setSkuHeight(Float skuHeight) {
        this.skuHeight = skuHeight;
    }

    public Float getSkuLength() {
        return skuLength;
    }

    public void setSkuLength(Float skuLength) {
        this.skuLength = skuLength;
    }

    public Float getSkuWidth() {
        return skuWidth;
    }

    public void setSkuWidth(Float skuWidth) {
        this.skuWidth = skuWidth;
    }

    public Integer getAirEmbargo() {
        return airEmbargo;
    }

    public void setAirEmbargo(Integer airEmbargo) {
        this.airEmbargo = airEmbargo;
    }
}
