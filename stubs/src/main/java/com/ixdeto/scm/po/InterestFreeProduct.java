package com.ixdeto.scm.po;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's supply-chain system (SCM): a product or category bound to a free-postage right. */
public class InterestFreeProduct implements Serializable {

    private Integer id;
    private Integer interestFreeId;
    private Integer isExclusion;
    private Integer bingdingType;
    private Long bingdingId;
    private String createUser;
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getInterestFreeId() {
        return interestFreeId;
    }

    public void setInterestFreeId(Integer interestFreeId) {
        this.interestFreeId = interestFreeId;
    }

    public Integer getIsExclusion() {
        return isExclusion;
    }

    public void setIsExclusion(Integer isExclusion) {
        this.isExclusion = isExclusion;
    }

    public Integer getBingdingType() {
        return bingdingType;
    }

    public void setBingdingType(Integer bingdingType) {
        this.bingdingType = bingdingType;
    }

    public Long getBingdingId() {
        return bingdingId;
    }

    public void setBingdingId(Long bingdingId) {
        this.bingdingId = bingdingId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
