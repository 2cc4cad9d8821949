/*
 * Carries one detail row: an adjusted quantity of one SKU, a source and a target warehouse code,
 * its own approval status, and links to a parent record and to two grade records. It is a plain
 * mutable bean with no logic. WhGradeOfQualityDetailExample builds queries over the matching
 * columns.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhGradeOfQualityDetail {

    /**
     * Boxed Integer, so an unset amount reads as null rather than zero; arithmetic on it needs a
     * null check first.
     */
    private Integer adjustAmount;

    private Long id;

    private String skuCode;

    private String sourceWarehouseCode;

    /**
     * Raw Integer code with no range enforced by the setter; WhGradeOfQualityDetailExample filters
     * on it with andApproveStatusEqualTo.
     */
    private Integer approveStatus;

    private String targetWarehouseCode;

    /**
     * refId, wmsGradeId and wmsGradeSkuId are links to other records; the Example class can query
     * each of them by equality and by IN list.
     */
    private Long refId;

    private Long wmsGradeId;

    private Long wmsGradeSkuId;

    public Integer getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(Integer adjustAmount) {
        this.adjustAmount = adjustAmount;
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

    public String getSourceWarehouseCode() {
        return sourceWarehouseCode;
    }

    public void setSourceWarehouseCode(String sourceWarehouseCode) {
        this.sourceWarehouseCode = sourceWarehouseCode;
    }

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public Long getWmsGradeId() {
        return wmsGradeId;
    }

    public void setWmsGradeId(Long wmsGradeId) {
        this.wmsGradeId = wmsGradeId;
    }

    public Long getWmsGradeSkuId() {
        return wmsGradeSkuId;
    }

    public void setWmsGradeSkuId(Long wmsGradeSkuId) {
        this.wmsGradeSkuId = wmsGradeSkuId;
    }
}
