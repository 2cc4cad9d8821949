package com.ixdeto.card.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the gift-card system's card. */
public class GiftCardDTO implements Serializable {

    private String cardNo;
    private BigDecimal parValue;
    private BigDecimal balance;
    private Date expireDate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getParValue() {
        return parValue;
    }

    public void setParValue(BigDecimal parValue) {
        this.parValue = parValue;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
