package com.ixdeto.payment.vo;

import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.payment.enums.PPaymentStatusEnum;
import com.ixdeto.payment.enums.PTransTypeEnum;
import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the payment system's trade. */
public class PPaymentTradeVO implements Serializable {

    private String tradeCode;
    private String thirdPartyTradeCode;
    private PTransTypeEnum transType;
    private PPaymentStatusEnum status;
    private PPaymentChannelEnum paymentChannel;
    private BigDecimal paymentAmount;

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getThirdPartyTradeCode() {
        return thirdPartyTradeCode;
    }

    public void setThirdPartyTradeCode(String thirdPartyTradeCode) {
        this.thirdPartyTradeCode = thirdPartyTradeCode;
    }

    public PTransTypeEnum getTransType() {
        return transType;
    }

    public void setTransType(PTransTypeEnum transType) {
        this.transType = transType;
    }

    public PPaymentStatusEnum getStatus() {
        return status;
    }

    public void setStatus(PPaymentStatusEnum status) {
        this.status = status;
    }

    public PPaymentChannelEnum getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(PPaymentChannelEnum paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
