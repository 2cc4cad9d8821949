/*
 * Holds one barcode line of a grade change: the adjusted amount for a barcode, SKU and shelf code.
 * It links to its grade SKU row through wmsGradeSkuId and to its grade record through wmsGradeId,
 * and every value passes through its accessors unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsGradeOfQualityBarcode {

    /**
     * Boxed Integer; null when unset, and this class enforces no sign or range on it.
     */
    private Integer adjustAmount;

    private String barcode;

    private String shelvesCode;

    private String skuCode;

    /**
     * Id of the grade SKU row; WhWmsGradeOfQualityBarcodeExample filters the wms_grade_sku_id
     * column under this property.
     */
    private Long wmsGradeSkuId;

    private Long wmsGradeId;

    public Integer getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(Integer adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getWmsGradeSkuId() {
        return wmsGradeSkuId;
    }

    public void setWmsGradeSkuId(Long wmsGradeSkuId) {
        this.wmsGradeSkuId = wmsGradeSkuId;
    }

    public Long getWmsGradeId() {
        return wmsGradeId;
    }

    public void setWmsGradeId(Long wmsGradeId) {
        this.wmsGradeId = wmsGradeId;
    }
}
