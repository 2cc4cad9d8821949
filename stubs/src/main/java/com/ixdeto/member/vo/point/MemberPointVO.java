package com.ixdeto.member.vo.point;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's member system: a member's point balances. */
public class MemberPointVO implements Serializable {

    private BigDecimal commonMemberPointValid;
    private BigDecimal levelMemberPointValid;
    private BigDecimal expirelevelMemberPoint;

    public BigDecimal getCommonMemberPointValid() {
        return commonMemberPointValid;
    }

    public void setCommonMemberPointValid(BigDecimal commonMemberPointValid) {
        this.commonMemberPointValid = commonMemberPointValid;
    }

    public BigDecimal getLevelMemberPointValid() {
        return levelMemberPointValid;
    }

    public void setLevelMemberPointValid(BigDecimal levelMemberPointValid) {
        this.levelMemberPointValid = levelMemberPointValid;
    }

    public BigDecimal getExpirelevelMemberPoint() {
        return expirelevelMemberPoint;
    }

    public void setExpirelevelMemberPoint(BigDecimal expirelevelMemberPoint) {
        this.expirelevelMemberPoint = expirelevelMemberPoint;
    }
}
