/*
 * Holds filters for a grade-of-quality detail query on top of BaseQueryCond: approval status, id
 * and ids, reference id and ids, SKU code, source and target warehouse codes, and grade and
 * grade-SKU ids with list forms. Accessors only store and return fields, with no checks or copies.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhGradeOfQualityDetailCond extends BaseQueryCond {

    /**
     * Boxed Integer, null until set; no range is checked.
     */
    private Integer approveStatus;

    private Long id;

    /**
     * ids and id are separate fields; either, both or neither may be set.
     */
    private List<Long> ids;

    private Long refId;

    private List<String> refIds;

    private String skuCode;

    /**
     * sourceWarehouseCode and targetWarehouseCode are independent; nothing here requires both or
     * that they differ.
     */
    private String sourceWarehouseCode;

    private String targetWarehouseCode;

    /**
     * Boxed Long, null until set; the list form below is a separate field, so setting one leaves
     * the other as it was.
     */
    private Long wmsGradeId;

    private List<Long> wmsGradeIds;

    private Long wmsGradeSkuId;

    /**
     * Stored by reference: the list given to the setter is the very object the getter returns.
     */
    private List<String> wmsGradeSkuIds;

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public List<String> getRefIds() {
        return refIds;
    }

    public void setRefIds(List<String> refIds) {
        this.refIds = refIds;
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

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public Long getWmsGradeId() {
        return wmsGradeId;
    }

    public void setWmsGradeId(Long wmsGradeId) {
        this.wmsGradeId = wmsGradeId;
    }

    public List<Long> getWmsGradeIds() {
        return wmsGradeIds;
    }

    public void setWmsGradeIds(List<Long> wmsGradeIds) {
        this.wmsGradeIds = wmsGradeIds;
    }

    public Long getWmsGradeSkuId() {
        return wmsGradeSkuId;
    }

    public void setWmsGradeSkuId(Long wmsGradeSkuId) {
        this.wmsGradeSkuId = wmsGradeSkuId;
    }

    public List<String> getWmsGradeSkuIds() {
        return wmsGradeSkuIds;
    }

    public void setWmsGradeSkuIds(List<String> wmsGradeSkuIds) {
        this.wmsGradeSkuIds = wmsGradeSkuIds;
    }
}
