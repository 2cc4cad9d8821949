/*
 * Describes one SKU line produced by an automatic allotment: the target warehouse, planned and
 * actual allotment quantities, a result code, and references to the allotment record and line.
 * Every String setter trims its input and keeps null as null, so " A1 " is stored as "A1". The
 * numeric fields are stored as given.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhAutoAllotRecordDetail {
    private Integer id;

    private String skuCode;

    private String targetWarehouseCode;

    /**
     * planAllotQuantity and allotQuantity are set separately and never compared here, so any
     * shortfall has to be found by the caller.
     */
    private Integer planAllotQuantity;

    private Integer allotQuantity;

    /**
     * Short code whose values this class does not define.
     */
    private Short allotResult;

    private String allotRcdCode;

    /**
     * Integer, the same type as WhAutoAllotRecord's id.
     */
    private Integer recordId;

    private String recordLineCode;

    /**
     * Plain Integer with no range check, so null and negative values are stored unchanged.
     */
    private Integer refIndex;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode == null ? null : skuCode.trim();
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode == null ? null : targetWarehouseCode.trim();
    }

    public Integer getPlanAllotQuantity() {
        return planAllotQuantity;
    }

    public void setPlanAllotQuantity(Integer planAllotQuantity) {
        this.planAllotQuantity = planAllotQuantity;
    }

    public Integer getAllotQuantity() {
        return allotQuantity;
    }

    public void setAllotQuantity(Integer allotQuantity) {
        this.allotQuantity = allotQuantity;
    }

    public Short getAllotResult() {
        return allotResult;
    }

    public void setAllotResult(Short allotResult) {
        this.allotResult = allotResult;
    }

    public String getAllotRcdCode() {
        return allotRcdCode;
    }

    public void setAllotRcdCode(String allotRcdCode) {
        this.allotRcdCode = allotRcdCode == null ? null : allotRcdCode.trim();
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public String getRecordLineCode() {
        return recordLineCode;
    }

    public void setRecordLineCode(String recordLineCode) {
        this.recordLineCode = recordLineCode == null ? null : recordLineCode.trim();
    }

    public Integer getRefIndex() {
        return refIndex;
    }

    public void setRefIndex(Integer refIndex) {
        this.refIndex = refIndex;
    }
}
