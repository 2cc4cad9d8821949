package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import java.io.Serializable;

/** Stand-in for the shop's stock system: the release of the occupations of a reference code. */
public class SStockReleaseDTO implements Serializable {

    private String referenceCode;
    private SStockOccupyTypeEnum occupyType;
    private SStockOperationTypeEnum operationType;
    private String packageCode;
    private String preparedSkuCode;
    private Integer preparedReleaseQuantity;
    private String businessCode;
    private boolean backToPrepared;
    private Long presaleId;
    private boolean presaleTransfered;
    private String preparedWarehouseCode;

    public SStockReleaseDTO() {
    }

    public SStockReleaseDTO(SStockOccupyTypeEnum occupyType) {
        this.occupyType = occupyType;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public SStockOccupyTypeEnum getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(SStockOccupyTypeEnum occupyType) {
        this.occupyType = occupyType;
    }

    public SStockOperationTypeEnum getOperationType() {
        return operationType;
    }

    public void setOperationType(SStockOperationTypeEnum operationType) {
        this.operationType = operationType;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPreparedSkuCode() {
        return preparedSkuCode;
    }

    public void setPreparedSkuCode(String preparedSkuCode) {
        this.preparedSkuCode = preparedSkuCode;
    }

    public Integer getPreparedReleaseQuantity() {
        return preparedReleaseQuantity;
    }

    public void setPreparedReleaseQuantity(Integer preparedReleaseQuantity) {
        this.preparedReleaseQuantity = preparedReleaseQuantity;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public boolean isBackToPrepared() {
        return backToPrepared;
    }

    public void setBackToPrepared(boolean backToPrepared) {
        this.backToPrepared = backToPrepared;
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

    public String getPreparedWarehouseCode() {
        return preparedWarehouseCode;
    }

    public void setPreparedWarehouseCode(String preparedWarehouseCode) {
        this.preparedWarehouseCode = preparedWarehouseCode;
    }
}
