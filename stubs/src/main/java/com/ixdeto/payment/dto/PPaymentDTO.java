package com.ixdeto.payment.dto;

import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.payment.enums.PTransTypeEnum;
import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the payment system's payment request. */
public class PPaymentDTO implements Serializable {

    private Long memberId;
    private AccessWayEnum accessWay;
    private String channelCode;
    private String outTradeCode;
    private BigDecimal paymentAmount;
    private PTransTypeEnum transType;
    private PPaymentChannelEnum paymentChannel;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public AccessWayEnum getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(AccessWayEnum accessWay) {
        this.accessWay = accessWay;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOutTradeCode() {
        return outTradeCode;
    }

    public void setOutTradeCode(String outTradeCode) {
        this.outTradeCode = outTradeCode;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public PTransTypeEnum getTransType() {
        return transType;
    }

    public void setTransType(PTransTypeEnum transType) {
        this.transType = transType;
    }

    public PPaymentChannelEnum getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(PPaymentChannelEnum paymentChannel) {
        this.paymentChannel = paymentChannel;
    }
}
