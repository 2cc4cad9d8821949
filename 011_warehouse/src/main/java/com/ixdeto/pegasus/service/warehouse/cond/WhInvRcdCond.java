/*
 * Holds filters for an inventory record query: in-out type and its list, SKU code, a submit-time
 * range as strings, warehouse code and its list, plus currpage and pagenum. Unlike most cond
 * classes here it extends nothing, so these two paging fields are its own.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import java.util.List;

public class WhInvRcdCond {

    private Integer inOutType;

    private List<Integer> inOutTypes;

    private String skuCode;

    /**
     * The submit-time bounds are plain strings; no format or order between start and end is
     * checked.
     */
    private String submitTimeEnd;

    private String submitTimeStart;

    private String warehouseCode;

    /**
     * Kept by reference, as passed to setWarehouseCodes.
     */
    private List<String> warehouseCodes;

    /**
     * Boxed Integer, null until set; no lower bound is checked, so zero or negative values are
     * kept as given.
     */
    private Integer currpage;

    private Integer pagenum;

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public List<Integer> getInOutTypes() {
        return inOutTypes;
    }

    public void setInOutTypes(List<Integer> inOutTypes) {
        this.inOutTypes = inOutTypes;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSubmitTimeEnd() {
        return submitTimeEnd;
    }

    public void setSubmitTimeEnd(String submitTimeEnd) {
        this.submitTimeEnd = submitTimeEnd;
    }

    public String getSubmitTimeStart() {
        return submitTimeStart;
    }

    public void setSubmitTimeStart(String submitTimeStart) {
        this.submitTimeStart = submitTimeStart;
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

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }
}
