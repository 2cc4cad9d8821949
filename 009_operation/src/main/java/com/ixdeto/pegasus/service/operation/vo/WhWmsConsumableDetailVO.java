/*
 * Extends the wh_wms_consumable_detail model with five text fields for display: the creator's user
 * name, the outbound order code, the SKU name, the receive reason and the SKU status as text.
 * These values are not derived from the inherited fields here. Whoever builds the object must fill
 * them, and each stays null otherwise.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;

import java.io.Serializable;

/**
 * 对应表wh_wms_consumable_detail的vo
 *
 */
public class WhWmsConsumableDetailVO extends WhWmsConsumableDetail implements Serializable {

    /**
     * 创建人用户名
     */
    private String createOperatorName;

    /**
     * 出库单号
     */
    private String salesOrderCode;

    /**
     * sku名称
     */
    private String skuName;

    /**
     * 领用原因
     */
    private String receiveReason;

    /**
     * sku状态
     */
    private String skuStatusStr;

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getReceiveReason() {
        return receiveReason;
    }

    public void setReceiveReason(String receiveReason) {
        this.receiveReason = receiveReason;
    }

    /**
     * The status arrives already as text, and no code here maps a numeric status to it.
     */
    public String getSkuStatusStr() {
        return skuStatusStr;
    }

    public void setSkuStatusStr(String skuStatusStr) {
        this.skuStatusStr = skuStatusStr;
    }
}
