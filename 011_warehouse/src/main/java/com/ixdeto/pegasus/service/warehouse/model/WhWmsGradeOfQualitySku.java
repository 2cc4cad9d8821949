/*
 * Holds one row of SKU adjustment data as a mutable bean. Each private field has a plain getter
 * and setter with no validation, defaults or derived values, so every field stays null until it is
 * set. WhWmsGradeOfQualitySkuExample filters these rows on the matching snake_case columns, such
 * as sku_code and wms_grade_id.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsGradeOfQualitySku {

    private Integer adjustAmount;

    private String adjustReason;

    private Long id;

    private String skuCode;

    private String skuImage;

    private Integer status;

    /**
     * Boxed Long, so a row not yet linked to a grade reads as null rather than zero.
     */
    private Long wmsGradeId;

    public Integer getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(Integer adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public String getAdjustReason() {
        return adjustReason;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getWmsGradeId() {
        return wmsGradeId;
    }

    public void setWmsGradeId(Long wmsGradeId) {
        this.wmsGradeId = wmsGradeId;
    }
}
