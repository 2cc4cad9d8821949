/*
 * Returns the key values of a sales order: its id, order code, amount, channel and member codes
 * and a payment type code, each set and read through plain accessors.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.math.BigDecimal;

public class OpSalesOrderResponseVO {
    private String orderCode;
    /**
     * Compare amounts with compareTo: new BigDecimal("10.0").equals(new BigDecimal("10.00")) is
     * false because equals also compares scale, while compareTo returns 0.
     */
    private BigDecimal amount;
    private Long id;
    private String channelCode;
    private String memberCode;
    private Integer paymentType;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }
}
