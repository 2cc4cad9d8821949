package com.ixdeto.scm.cond;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a query of free-postage rights or grants. */
public class InterestFreeCond implements Serializable {

    private Integer interestFreeId;
    private Integer memberId;
    private String name;

    public Integer getInterestFreeId() {
        return interestFreeId;
    }

    public void setInterestFreeId(Integer interestFreeId) {
        this.interestFreeId = interestFreeId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
