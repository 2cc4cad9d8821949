/*
 * Holds a narrower set of wait-out-stock filters: SKU, connect type, warehouse, target warehouse
 * name, order and command status, outbound types, waybill, SKU status, express flag, planned
 * delivery range, categories and a fetch switch. The getters are grouped before the setters, and
 * the target-name and fetch accessors come at the end. Each accessor only reads or writes one
 * field, with no validation. Object fields stay null until set, while fetch is a primitive and
 * reads false. It extends BaseQueryCond without implementing Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhWmsWaitOutStockCondAlt extends BaseQueryCond {
    /**
     * The SKU filter, kept separate from includeSkuCode. Both are plain strings.
     */
    private String skuCode;
    /**
     * A string whose meaning is left to the consumer. It is null when unset.
     */
    private String connectType;
    private String physicalWarehouseCode;
    // 目标物理仓库名称
    private String targetPhyWarehouseName;
    private String code; // 订单号
    /**
     * A boxed Integer filter. It is null when the caller does not restrict command status.
     */
    private Integer commandStatus;
    // 出库类型 1：销售出库 2：调拨出库 3：退厂出库 4：保点补货 5：仓仓调拨出库 6：其他出库 7：上门取件
    private List<Integer> inOutTypeList;
    // 运单号
    private String referenceCode;
    /**
     * An independent string filter. Setting it does not change skuCode, and setting skuCode does
     * not change it.
     */
    private String includeSkuCode;
    //1.库内 2.在途(移入) 3.已发货(移出)
    private Integer skuStatus;
    //是否快递发货
    private Integer expressType;
    // 计划发货时间开始
    private Date planedDeliveryDateBegin;
    // 计划发货时间结束
    private Date planedDeliveryDateEnd;
    // 类型id
    private List<Integer> categoryNameIds;
    
    /**
     * A primitive boolean that defaults to false and has no null state.
     */
    private boolean fetch;

    public String getSkuCode() {
        return skuCode;
    }

    public String getConnectType() {
        return connectType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public String getCode() {
        return code;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    /**
     * Returns the caller's list as stored, so a change made through either reference shows in the
     * other.
     */
    public List<Integer> getInOutTypeList() {
        return inOutTypeList;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getIncludeSkuCode() {
        return includeSkuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public Integer getExpressType() {
        return expressType;
    }


    /**
     * There is no single planned delivery date field here, only this begin/end pair. Either bound
     * may be null.
     */
    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public Date getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    /**
     * Category ids as Integer values, or null when unset.
     */
    public List<Integer> getCategoryNameIds() {
        return categoryNameIds;
    }


    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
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

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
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

	/**
	 * Reads false unless setFetch(true) was called.
	 */
	public boolean isFetch() {
		return fetch;
	}

	public void setFetch(boolean fetch) {
		this.fetch = fetch;
	}

    /**
     * Returns the target warehouse name filter as set, or null.
     */
    public String getTargetPhyWarehouseName() {
        return targetPhyWarehouseName;
    }

    public void setTargetPhyWarehouseName(String targetPhyWarehouseName) {
        this.targetPhyWarehouseName = targetPhyWarehouseName;
    }
}
