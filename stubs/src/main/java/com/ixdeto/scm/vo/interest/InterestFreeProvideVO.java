package com.ixdeto.scm.vo.interest;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's supply-chain system (SCM): a grant of a free-postage right. */
public class InterestFreeProvideVO implements Serializable {

    private Integer provideId;
    private Integer interestFreeId;
    private Integer memberId;
    private Integer usedNum;
    private String provideChannel;
    private Date createTime;

    public Integer getProvideId() {
        return provideId;
    }

    public void setProvideId(Integer provideId) {
        this.provideId = provideId;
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
