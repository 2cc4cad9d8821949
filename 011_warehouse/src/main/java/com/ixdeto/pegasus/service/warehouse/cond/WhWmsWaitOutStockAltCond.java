/*
 * Groups optional filters for a query on outbound orders waiting to ship: order code, warehouse,
 * SKU status, express type, channel, planned delivery dates, categories, outbound types and
 * waybill. All getters come first and all setters after; each only reads or writes its own field.
 * Unlike the stock-take conditions, it extends BaseQueryCond without implementing Serializable.
 * Every field is an object type and stays null until set.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhWmsWaitOutStockAltCond extends BaseQueryCond {
    private String code; // 订单号
    private String physicalWarehouseCode;
    //1.库内 2.在途(移入) 3.已发货(移出)
    private Integer skuStatus;
    /**
     * A boxed Integer whose allowed values are not defined here. It is null when express type is
     * not filtered.
     */
    private Integer expressType;
    private String channelName;
    /**
     * A single planned delivery date, kept next to the begin/end pair. The class neither derives
     * one from the other nor prevents all three being set.
     */
    private Date planedDeliveryDate;
    private Date planedDeliveryDateBegin;
    private Date planedDeliveryDateEnd;
    /**
     * Category ids as Integer values, stored as the caller's list without copying.
     */
    private List<Integer> categoryNameIds;
    /**
     * skuCode and includeSkuCode are two independent string filters. The class assigns no
     * relationship between them.
     */
    private String skuCode;
    // 出库类型 1：销售出库 2：调拨出库 3：退厂出库 4：保点补货 5：仓仓调拨出库 6：其他出库
    private List<Integer> inOutTypeList;
    // 运单号
    private String referenceCode;
    private String includeSkuCode;

    /**
     * Plain accessors follow. None of them substitutes a default, so every getter may return null.
     */
    public String getCode() {
        return code;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public String getChannelName() {
        return channelName;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public Date getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public List<Integer> getCategoryNameIds() {
        return categoryNameIds;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public List<Integer> getInOutTypeList() {
        return inOutTypeList;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getIncludeSkuCode() {
        return includeSkuCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
        this.planedDeliveryDateBegin = planedDeliveryDateBegin;
    }

    public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }

    public void setCategoryNameIds(List<Integer> categoryNameIds) {
        this.categoryNameIds = categoryNameIds;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setInOutTypeList(List<Integer> inOutTypeList) {
        this.inOutTypeList = inOutTypeList;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setIncludeSkuCode(String includeSkuCode) {
        this.includeSkuCode = includeSkuCode;
    }
}
