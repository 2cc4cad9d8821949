package com.ixdeto.card.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the gift-card system's amount taken from one card. */
public class GiftCardConsumeInfoDTO implements Serializable {

    private String cardNo;
    private BigDecimal consumeAmount;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(BigDecimal consumeAmount) {
        this.consumeAmount = consumeAmount;
    }
}
