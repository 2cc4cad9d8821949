package com.ixdeto.privilege.vo;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the privilege system's free-shipping benefit of a member. */
public class InterestFreeVO implements Serializable {

    private Integer provideId;
    private Integer memberId;
    private Date useEndDate;

    public Integer getProvideId() {
        return provideId;
    }

    public void setProvideId(Integer provideId) {
        this.provideId = provideId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Date getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(Date useEndDate) {
        this.useEndDate = useEndDate;
    }
}
