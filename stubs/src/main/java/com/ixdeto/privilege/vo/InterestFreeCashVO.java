package com.ixdeto.privilege.vo;

import java.io.Serializable;

/** Stand-in for the shop's privilege system: InterestFreeCashVO. */
public class InterestFreeCashVO implements Serializable {

    private com.ixdeto.common.enums.AccessWayEnum accessWay;
    private Integer memberId;
    private Integer provideId;
    private String storeChannel;

    public com.ixdeto.common.enums.AccessWayEnum getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(com.ixdeto.common.enums.AccessWayEnum accessWay) {
        this.accessWay = accessWay;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getProvideId() {
        return provideId;
    }

    public void setProvideId(Integer provideId) {
        this.provideId = provideId;
    }

    public String getStoreChannel() {
        return storeChannel;
    }

    public void setStoreChannel(String storeChannel) {
        this.storeChannel = storeChannel;
    }
}
