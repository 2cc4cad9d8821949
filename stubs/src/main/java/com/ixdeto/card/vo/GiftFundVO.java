package com.ixdeto.card.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the gift-card system's fund balance of a member in an activity. */
public class GiftFundVO implements Serializable {

    private Long memberId;
    private String activityCode;
    private BigDecimal balance;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
