/*
 * Extends the WhTakeStockRcd model with display data for a stock-take record: a formatted creation
 * time, names, warehouse and physical warehouse names, a batch number and a commodity status. The
 * status description is not stored; it is looked up from a map held by WhWarehouseVO each time it
 * is read.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhTakeStockRcd;

public class WhTakeStockRcdVO extends WhTakeStockRcd {

    private String createTimeStr;
    private String nameCn;
    private String nickName;
    private String warehouseName;
    private Long batchNumber;
    private String physicalWarehouseName;
    private Integer commodityStatus;

    private String commodityStatusDesc;

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(Long batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }

    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    /**
     * Uses the current commodityStatus as the key into WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP
     * and returns what that map holds for it, so changing commodityStatus changes the description
     * on the next call.
     */
    public String getCommodityStatusDesc() {
        return WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(commodityStatus);
    }
}
