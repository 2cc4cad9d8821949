package com.ixdeto.scm.po;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a member's share of a goods right. */
public class InterestMember implements Serializable {

    private Integer id;
    private Integer memberId;
    private Integer interestId;
    private Integer interestSkuId;
    private Integer cashQuantity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getInterestId() {
        return interestId;
    }

    public void setInterestId(Integer interestId) {
        this.interestId = interestId;
    }

    public Integer getInterestSkuId() {
        return interestSkuId;
    }

    public void setInterestSkuId(Integer interestSkuId) {
        this.interestSkuId = interestSkuId;
    }

    public Integer getCashQuantity() {
        return cashQuantity;
    }

    public void setCashQuantity(Integer cashQuantity) {
        this.cashQuantity = cashQuantity;
    }
}
