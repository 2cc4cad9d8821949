package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SStockInOutTypeEnum;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's stock system: a query of stock records. */
public class SStockRecordConditionDTO implements Serializable {

    private String skuCode;
    private String warehouseCode;
    private List<String> warehouseCodes;
    private SStockInOutTypeEnum inOutType;
    private List<Integer> inOutTypes;
    private Date submitTimeStart;
    private Date submitTimeEnd;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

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

    public SStockInOutTypeEnum getInOutType() {
        return inOutType;
    }

    public void setInOutType(SStockInOutTypeEnum inOutType) {
        this.inOutType = inOutType;
    }

    public List<Integer> getInOutTypes() {
        return inOutTypes;
    }

    public void setInOutTypes(List<Integer> inOutTypes) {
        this.inOutTypes = inOutTypes;
    }

    public Date getSubmitTimeStart() {
        return submitTimeStart;
    }

    public void setSubmitTimeStart(Date submitTimeStart) {
        this.submitTimeStart = submitTimeStart;
    }

    public Date getSubmitTimeEnd() {
        return submitTimeEnd;
    }

    public void setSubmitTimeEnd(Date submitTimeEnd) {
        this.submitTimeEnd = submitTimeEnd;
    }
}
