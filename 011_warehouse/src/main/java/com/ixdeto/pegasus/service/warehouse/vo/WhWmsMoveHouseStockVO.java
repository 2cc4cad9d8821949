/*
 * Groups one stock move between a source and a target physical warehouse: the operator, the
 * per-SKU lines to move, and two result lists of allot records and SKU stock records. The per-line
 * WhWmsMoveHouseSkuStockVO objects carry their own warehouse codes, and nothing here keeps them
 * equal to the two codes on this object.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;

import java.io.Serializable;
import java.util.List;

public class WhWmsMoveHouseStockVO implements Serializable {

    private String sourcePhyWhCode;

    private String targetPhyWhCode;

    private Long operatorId;

    private List<WhWmsMoveHouseSkuStockVO> skuStockList;

    /**
     * Holds WhAllotRcd records alongside the move lines; the setter stores the given list
     * reference without copying it.
     */
    private List<WhAllotRcd> altRcdList;

    /**
     * Holds WhWmsSkuStockRecord entries; like the other lists it is null until set, so iterating
     * it unset throws NullPointerException.
     */
    private List<WhWmsSkuStockRecord> skuStockRcdList;

    public String getSourcePhyWhCode() {
        return sourcePhyWhCode;
    }

    public void setSourcePhyWhCode(String sourcePhyWhCode) {
        this.sourcePhyWhCode = sourcePhyWhCode;
    }

    public String getTargetPhyWhCode() {
        return targetPhyWhCode;
    }

    public void setTargetPhyWhCode(String targetPhyWhCode) {
        this.targetPhyWhCode = targetPhyWhCode;
    }

    public List<WhWmsMoveHouseSkuStockVO> getSkuStockList() {
        return skuStockList;
    }

    public void setSkuStockList(List<WhWmsMoveHouseSkuStockVO> skuStockList) {
        this.skuStockList = skuStockList;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public List<WhAllotRcd> getAltRcdList() {
        return altRcdList;
    }

    public void setAltRcdList(List<WhAllotRcd> altRcdList) {
        this.altRcdList = altRcdList;
    }

    public List<WhWmsSkuStockRecord> getSkuStockRcdList() {
        return skuStockRcdList;
    }

    public void setSkuStockRcdList(List<WhWmsSkuStockRecord> skuStockRcdList) {
        this.skuStockRcdList = skuStockRcdList;
    }
}
