/*
 * Row model for a stock log. It holds the quantity, reference code, remark, SKU and goods id,
 * channel, creating operator, creation time, and sync and deal status codes, each exposed through
 * plain getters and setters.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class TmallStockLog {

    /**
     * Boxed, so null is possible when unset.
     */
    private Integer quantity;

    private String referenceCode;

    private String remark;

    private String skuCode;

    /**
     * Stored as a Short code; its meaning is fixed outside this class.
     */
    private Short syncStatus;

    private String channelCode;

    /**
     * Long operator id; null when unset.
     */
    private Long createOperatorId;

    /**
     * The Date object is kept by reference, so changing it later changes this log.
     */
    private Date createTime;

    /**
     * Also a Short code, separate from syncStatus.
     */
    private Short dealStatus;

    private Long goodsId;

    /**
     * Integer code, unlike the two Short status fields.
     */
    private Integer syncType;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Short getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Short syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getCreateOperatorId() {
        return createOperatorId;
    }

    public void setCreateOperatorId(Long createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Short getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(Short dealStatus) {
        this.dealStatus = dealStatus;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getSyncType() {
        return syncType;
    }

    public void setSyncType(Integer syncType) {
        this.syncType = syncType;
    }
}
