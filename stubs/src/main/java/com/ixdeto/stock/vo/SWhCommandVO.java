package com.ixdeto.stock.vo;

import com.ixdeto.stock.dto.SStockReleaseDTO;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's stock system: a warehouse command (in or out) with its sku lines, and the stock records and releases its finish applies. */
public class SWhCommandVO implements Serializable {

    private Long id;
    private String code;
    private Integer inOutType;
    private Integer commandStatus;
    private Integer commodityStatus;
    private String warehouseCode;
    private String physicalWarehouseCode;
    private String referenceCode;
    private Long operatorId;
    private Date createTime;
    private Date processTime;
    private Date planedDeliveryDate;
    private Integer cancelFlag;
    private Integer failureStartConnect;
    private List<SWhCommandSkuVO> commandSkuList;
    private List<SStockRecordVO> stockRecordList;
    private List<SStockReleaseDTO> stockReleaseList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public Integer getFailureStartConnect() {
        return failureStartConnect;
    }

    public void setFailureStartConnect(Integer failureStartConnect) {
        this.failureStartConnect = failureStartConnect;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public List<SWhCommandSkuVO> getCommandSkuList() {
        return commandSkuList;
    }

    public void setCommandSkuList(List<SWhCommandSkuVO> commandSkuList) {
        this.commandSkuList = commandSkuList;
    }

    public List<SStockRecordVO> getStockRecordList() {
        return stockRecordList;
    }

    public void setStockRecordList(List<SStockRecordVO> stockRecordList) {
        this.stockRecordList = stockRecordList;
    }

    public List<SStockReleaseDTO> getStockReleaseList() {
        return stockReleaseList;
    }

    public void setStockReleaseList(List<SStockReleaseDTO> stockReleaseList) {
        this.stockReleaseList = stockReleaseList;
    }
}
