/*
 * Holds one row of a stock comparison, keyed by warehouse group, SKU code and SKU status, with the
 * amount from each side and the difference between them.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

/**
 * SCM与WMS库存差异对象
 */
public class WhWmsSkuStockDiffVO {

    private Long warehouseGroupId;
    private String skuCode;
    private Integer skuStatus;
    private Integer scmAmount;
    private Integer wmsAmount;
    /**
     * diffAmount is stored, not computed. For example, with scmAmount 10 and wmsAmount 7, nothing
     * here fills diffAmount; it stays null until a caller sets it, and it holds whatever value and
     * sign that caller chose.
     */
    private Integer diffAmount;

    public Long getWarehouseGroupId() {
        return warehouseGroupId;
    }

    public void setWarehouseGroupId(Long warehouseGroupId) {
        this.warehouseGroupId = warehouseGroupId;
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

    public Integer getScmAmount() {
        return scmAmount;
    }

    public void setScmAmount(Integer scmAmount) {
        this.scmAmount = scmAmount;
    }

    public Integer getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(Integer diffAmount) {
        this.diffAmount = diffAmount;
    }

    public Integer getWmsAmount() {
        return wmsAmount;
    }

    public void setWmsAmount(Integer wmsAmount) {
        this.wmsAmount = wmsAmount;
    }
}
