package com.ixdeto.card.dto;

import com.ixdeto.card.enums.GiftFundConsumeTypeEnum;
import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the gift-card system's fund use. */
public class GiftFundConsumeDTO implements Serializable {

    private Long memberId;
    private String orderNo;
    private String sourceOrderNo;
    private BigDecimal consumeAmount;
    private GiftFundConsumeTypeEnum consumeType;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSourceOrderNo() {
        return sourceOrderNo;
    }

    public void setSourceOrderNo(String sourceOrderNo) {
        this.sourceOrderNo = sourceOrderNo;
    }

    public BigDecimal getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(BigDecimal consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public GiftFundConsumeTypeEnum getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(GiftFundConsumeTypeEnum consumeType) {
        this.consumeType = consumeType;
    }
}
