package com.ixdeto.scm.po;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's supply-chain system (SCM): a free-postage right granted to a member. */
public class InterestFreeProvide implements Serializable {

    private Integer id;
    private Integer interestFreeId;
    private Integer memberId;
    private Integer usedNum;
    private String provideChannel;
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

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(Integer usedNum) {
        this.usedNum = usedNum;
    }

    public String getProvideChannel() {
        return provideChannel;
    }

    public void setProvideChannel(String provideChannel) {
        this.provideChannel = provideChannel;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
