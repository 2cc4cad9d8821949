package com.ixdeto.privilege.cond;

import java.io.Serializable;

/** Stand-in for the shop's privilege system: FrontBirthdayGiftVerifyCond. */
public class FrontBirthdayGiftVerifyCond implements Serializable {

    private String memberCode;
    private String orderCode;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
