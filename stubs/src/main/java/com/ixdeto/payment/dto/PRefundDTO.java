package com.ixdeto.payment.dto;

import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.payment.enums.PPaymentChannelGroupEnum;
import com.ixdeto.payment.enums.PTransTypeEnum;
import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the payment system's refund request. */
public class PRefundDTO implements Serializable {

    private Long memberId;
    private AccessWayEnum accessWay;
    private String channelCode;
    private String outTradeCode;
    private String paymentBusinessCode;
    private BigDecimal paymentAmount;
    private PTransTypeEnum transType;
    private PPaymentChannelGroupEnum refundChannel;
    private Integer operatorId;
    private String operatorName;
    private Boolean onlyRecord;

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

    public String getPaymentBusinessCode() {
        return paymentBusinessCode;
    }

    public void setPaymentBusinessCode(String paymentBusinessCode) {
        this.paymentBusinessCode = paymentBusinessCode;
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

    public PPaymentChannelGroupEnum getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(PPaymentChannelGroupEnum refundChannel) {
        this.refundChannel = refundChannel;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Boolean getOnlyRecord() {
        return onlyRecord;
    }

    public void setOnlyRecord(Boolean onlyRecord) {
        this.onlyRecord = onlyRecord;
    }
}
