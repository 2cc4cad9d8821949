package com.ixdeto.stock.vo;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's stock system: a stock occupation (or a will-in record). */
public class SStockOccupyRecordVO implements Serializable {

    private Long id;
    private String warehouseCode;
    private String skuCode;
    private Integer quantity;
    private Integer occupyType;
    private Integer operationType;
    private String referenceCode;
    private Date occupyTime;
    private Long presaleId;
    private Long preparedId;
    private String preparedBusinessCode;
    private Long sourceId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(Integer occupyType) {
        this.occupyType = occupyType;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Date getOccupyTime() {
        return occupyTime;
    }

    public void setOccupyTime(Date occupyTime) {
        this.occupyTime = occupyTime;
    }

    public Long getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(Long presaleId) {
        this.presaleId = presaleId;
    }

    public Long getPreparedId() {
        return preparedId;
    }

    public void setPreparedId(Long preparedId) {
        this.preparedId = preparedId;
    }

    public String getPreparedBusinessCode() {
        return preparedBusinessCode;
    }

    public void setPreparedBusinessCode(String preparedBusinessCode) {
        this.preparedBusinessCode = preparedBusinessCode;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }
}
