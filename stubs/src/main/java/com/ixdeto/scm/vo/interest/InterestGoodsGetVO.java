package com.ixdeto.scm.vo.interest;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's supply-chain system (SCM): a storefront goods right a member holds. */
public class InterestGoodsGetVO implements Serializable {

    private Integer interestGoodsId;
    private Integer memberId;
    private String skuCode;
    private String skuNameCn;
    private Date cashEndTime;

    public Integer getInterestGoodsId() {
        return interestGoodsId;
    }

    public void setInterestGoodsId(Integer interestGoodsId) {
        this.interestGoodsId = interestGoodsId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public Date getCashEndTime() {
        return cashEndTime;
    }

    public void setCashEndTime(Date cashEndTime) {
        this.cashEndTime = cashEndTime;
    }
}
