/*
 * Mutable bean for one reported order record. It holds the submit time, a type code, the channel
 * and order codes, the order status and payment type codes, and the amount. Each field stays null
 * until its setter is called.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpReportOrderRecord {
    private Date submitTime;
    private Integer type;
    private String channelCode;
    private String orderCode;
    private Integer orderStatus;
    private Integer payType;
    /**
     * Float is binary, so 19.99 is held as the nearest float, and sums of many amounts can drift
     * from the exact decimal total. The refund models use BigDecimal instead.
     */
    private Float amount;

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }
}
