package com.ixdeto.scm.vo.interest;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's supply-chain system (SCM): a use of a granted free-postage right. */
public class InterestFreeUseVO implements Serializable {

    private Integer memberId;
    private String accessWay;
    private List<String> productCodes;
    private Integer provideId;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public List<String> getProductCodes() {
        return productCodes;
    }

    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes;
    }

    public Integer getProvideId() {
        return provideId;
    }

    public void setProvideId(Integer provideId) {
        this.provideId = provideId;
    }
}
