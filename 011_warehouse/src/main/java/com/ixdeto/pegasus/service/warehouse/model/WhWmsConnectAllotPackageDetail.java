/*
 * Holds one line of an allot package: a barcode, an SKU code, an SKU status and a quantity, tied
 * to its package through allotPackageId. Every value passes through its getter and setter
 * unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsConnectAllotPackageDetail {

    private String barCode;

    /**
     * Boxed Integer, so an unset quantity is null, not 0.
     */
    private Integer quantity;

    private String skuCode;

    private Integer skuStatus;

    /**
     * Id of the parent package; WhWmsConnectAllotPackageDetailExample filters the allot_package_id
     * column by this property.
     */
    private Long allotPackageId;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Long getAllotPackageId() {
        return allotPackageId;
    }

    public void setAllotPackageId(Long allotPackageId) {
        this.allotPackageId = allotPackageId;
    }
}
