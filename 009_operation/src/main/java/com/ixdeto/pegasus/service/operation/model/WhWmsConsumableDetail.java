/*
 * Mutable record of one consumable line: a sales order id, a shelves code, SKU code and bar code,
 * an Integer SKU status, a received count and a creation time. Each getter returns its stored
 * field and each setter replaces it, with no validation, so any field may be null. The class has
 * no equals, hashCode or toString of its own, so two records with the same values are still
 * distinct objects.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class WhWmsConsumableDetail {
    private Long salesOrderId;
    private String shelvesCode;
    private String skuCode;
    private String barCode;
    private Integer skuStatus;
    private Integer receiveCount;
    private Date createTime;

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(Integer receiveCount) {
        this.receiveCount = receiveCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
