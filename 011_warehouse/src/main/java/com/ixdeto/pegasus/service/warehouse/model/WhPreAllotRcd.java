/*
 * Carries one pre-allot record: its code and id, a source and a target each given as a physical
 * warehouse code plus a warehouse code, an allot status, and a list of its SKU lines. The setter
 * stores the list reference and the getter returns that same list, so a change made through either
 * is seen by both.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.List;

public class WhPreAllotRcd {

    private String code;

    private Long id;

    private String sourcePhysicalWarehouseCode;

    private String sourceWarehouseCode;

    private String targetPhysicalWarehouseCode;

    private String targetWarehouseCode;

    /**
     * Null until set; nothing here copies this record's id into each line's preAllotId.
     */
    private List<WhPreAllotRcdSku> whPreAllotRcdSkuList;

    /**
     * A boxed status with no constants defined in this class, so its codes come from the callers
     * that set it.
     */
    private Integer allotStatus;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSourcePhysicalWarehouseCode() {
        return sourcePhysicalWarehouseCode;
    }

    public void setSourcePhysicalWarehouseCode(String sourcePhysicalWarehouseCode) {
        this.sourcePhysicalWarehouseCode = sourcePhysicalWarehouseCode;
    }

    public String getSourceWarehouseCode() {
        return sourceWarehouseCode;
    }

    public void setSourceWarehouseCode(String sourceWarehouseCode) {
        this.sourceWarehouseCode = sourceWarehouseCode;
    }

    public String getTargetPhysicalWarehouseCode() {
        return targetPhysicalWarehouseCode;
    }

    public void setTargetPhysicalWarehouseCode(String targetPhysicalWarehouseCode) {
        this.targetPhysicalWarehouseCode = targetPhysicalWarehouseCode;
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public List<WhPreAllotRcdSku> getWhPreAllotRcdSkuList() {
        return whPreAllotRcdSkuList;
    }

    public void setWhPreAllotRcdSkuList(List<WhPreAllotRcdSku> whPreAllotRcdSkuList) {
        this.whPreAllotRcdSkuList = whPreAllotRcdSkuList;
    }

    public Integer getAllotStatus() {
        return allotStatus;
    }

    public void setAllotStatus(Integer allotStatus) {
        this.allotStatus = allotStatus;
    }
}
