package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's stock system: a stock occupation wanted (or, with the list and time fields, a query of occupations). */
public class SStockOccupyDTO implements Serializable {

    private String warehouseCode;
    private List<String> warehouseCodes;
    private String skuCode;
    private Integer quantity;
    private String referenceCode;
    private String preparedReferenceCode;
    private String businessCode;
    private Date occupyTime;
    private SStockOccupyTypeEnum occupyType;
    private List<Integer> occupyTypes;
    private SStockOccupyTypeEnum preparedOccupyType;
    private SStockOperationTypeEnum operationType;
    private Long presaleId;
    private boolean presaleTransfered;
    private String presaleDispatchWarehouseCode;
    private Integer presaleQuantityAfterTransfer;
    private Boolean needToCheckStock;
    private Long sourceId;
    private Integer invOccupyType;
    private Date occupyTimeStart;
    private Date occupyTimeEnd;
    private String willInTimeStart;
    private String willInTimeEnd;

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public List<String> getWarehouseCodes() {
        return warehouseCodes;
    }

    public void setWarehouseCodes(List<String> warehouseCodes) {
        this.warehouseCodes = warehouseCodes;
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

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getPreparedReferenceCode() {
        return preparedReferenceCode;
    }

    public void setPreparedReferenceCode(String preparedReferenceCode) {
        this.preparedReferenceCode = preparedReferenceCode;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public Date getOccupyTime() {
        return occupyTime;
    }

    public void setOccupyTime(Date occupyTime) {
        this.occupyTime = occupyTime;
    }

    public SStockOccupyTypeEnum getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(SStockOccupyTypeEnum occupyType) {
        this.occupyType = occupyType;
    }

    public List<Integer> getOccupyTypes() {
        return occupyTypes;
    }

    public void setOccupyTypes(List<Integer> occupyTypes) {
        this.occupyTypes = occupyTypes;
    }

    public SStockOccupyTypeEnum getPreparedOccupyType() {
        return preparedOccupyType;
    }

    public void setPreparedOccupyType(SStockOccupyTypeEnum preparedOccupyType) {
        this.preparedOccupyType = preparedOccupyType;
    }

    public SStockOperationTypeEnum getOperationType() {
        return operationType;
    }

    public void setOperationType(SStockOperationTypeEnum operationType) {
        this.operationType = operationType;
    }

    public Long getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(Long presaleId) {
        this.presaleId = presaleId;
    }

    public boolean isPresaleTransfered() {
        return presaleTransfered;
    }

    public void setPresaleTransfered(boolean presaleTransfered) {
        this.presaleTransfered = presaleTransfered;
    }

    public String getPresaleDispatchWarehouseCode() {
        return presaleDispatchWarehouseCode;
    }

    public void setPresaleDispatchWarehouseCode(String presaleDispatchWarehouseCode) {
        this.presaleDispatchWarehouseCode = presaleDispatchWarehouseCode;
    }

    public Integer getPresaleQuantityAfterTransfer() {
        return presaleQuantityAfterTransfer;
    }

    public void setPresaleQuantityAfterTransfer(Integer presaleQuantityAfterTransfer) {
        this.presaleQuantityAfterTransfer = presaleQuantityAfterTransfer;
    }

    public Boolean getNeedToCheckStock() {
        return needToCheckStock;
    }

    public void setNeedToCheckStock(Boolean needToCheckStock) {
        this.needToCheckStock = needToCheckStock;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getInvOccupyType() {
        return invOccupyType;
    }

    public void setInvOccupyType(Integer invOccupyType) {
        this.invOccupyType = invOccupyType;
    }

    public Date getOccupyTimeStart() {
        return occupyTimeStart;
    }

    public void setOccupyTimeStart(Date occupyTimeStart) {
        this.occupyTimeStart = occupyTimeStart;
    }

    public Date getOccupyTimeEnd() {
        return occupyTimeEnd;
    }

    public void setOccupyTimeEnd(Date occupyTimeEnd) {
        this.occupyTimeEnd = occupyTimeEnd;
    }

    public String getWillInTimeStart() {
        return willInTimeStart;
    }

    public void setWillInTimeStart(String willInTimeStart) {
        this.willInTimeStart = willInTimeStart;
    }

    public String getWillInTimeEnd() {
        return willInTimeEnd;
    }

    public void setWillInTimeEnd(String willInTimeEnd) {
        this.willInTimeEnd = willInTimeEnd;
    }
}
