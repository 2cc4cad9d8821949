package com.ixdeto.stock.vo;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's stock system: a stock movement in (positive) or out (negative). */
public class SStockRecordVO implements Serializable {

    private Long id;
    private String commandCode;
    private String referenceCode;
    private String warehouseCode;
    private String skuCode;
    private Integer quantity;
    private Integer inOutType;
    private Date submitTime;
    private Integer submitUserId;
    private String memo;
    private Integer takeStockRcdId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public Integer getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(Integer submitUserId) {
        this.submitUserId = submitUserId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getTakeStockRcdId() {
        return takeStockRcdId;
    }

    public void setTakeStockRcdId(Integer takeStockRcdId) {
        this.takeStockRcdId = takeStockRcdId;
    }
}
