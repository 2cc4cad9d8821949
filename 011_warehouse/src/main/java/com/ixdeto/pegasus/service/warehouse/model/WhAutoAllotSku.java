/*
 * Plain data holder linking one SKU code to a calculate-warehouse code, a target-warehouse code, a
 * safe-stock amount and a rule id, with getters and setters only and no checks or defaults.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhAutoAllotSku {

    private String calculateWarehouseCode;

    /**
     * Boxed, so it stays null until set, and any code that unboxes it must check for null first.
     */
    private Integer safeStock;

    private String skuCode;

    private String targetWarehouseCode;

    /**
     * Integer, matching the Integer taken by andRuleIdEqualTo in WhAutoAllotSkuExample.
     */
    private Integer ruleId;

    public String getCalculateWarehouseCode() {
        return calculateWarehouseCode;
    }

    public void setCalculateWarehouseCode(String calculateWarehouseCode) {
        this.calculateWarehouseCode = calculateWarehouseCode;
    }

    public Integer getSafeStock() {
        return safeStock;
    }

    public void setSafeStock(Integer safeStock) {
        this.safeStock = safeStock;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }
}
