/*
 * Holds the filters for a physical-warehouse stock query on top of BaseQueryCond: single and list
 * forms of warehouse code, SKU code and SKU status, plus the gtZero flag. Every accessor stores or
 * returns its field as is, with no check or copy.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class PhyWhStockCond extends BaseQueryCond {

    /**
     * Primitive boolean, so it reads false until setGtZero(true) is called; it can never be null,
     * unlike the boxed fields below.
     */
    private boolean gtZero;

    private String physicalWarehouseCode;

    private String skuCode;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getSkuCodes().
     */
    private List<String> skuCodes;

    /**
     * Boxed Integer: stays null until set, so code reading it must allow for null before unboxing.
     */
    private Integer skuStatus;

    private List<Integer> skuStatusList;

    private List<String> physicalWarehouseCodes;

    public boolean getGtZero() {
        return gtZero;
    }

    public void setGtZero(boolean gtZero) {
        this.gtZero = gtZero;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public List<Integer> getSkuStatusList() {
        return skuStatusList;
    }

    public void setSkuStatusList(List<Integer> skuStatusList) {
        this.skuStatusList = skuStatusList;
    }

    public List<String> getPhysicalWarehouseCodes() {
        return physicalWarehouseCodes;
    }

    public void setPhysicalWarehouseCodes(List<String> physicalWarehouseCodes) {
        this.physicalWarehouseCodes = physicalWarehouseCodes;
    }
}
