/*
 * Mirrors one member_point row: an amount of points credited to a member code, with an expiry
 * time. Rows point to members through the String code, not the numeric id.
 */
package com.ixdeto.pegasus.component.member.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of member_point: points credited to a member code, until they expire.
 */
public class MemberPointEntity {
    private Long id;
    private String memberCode;
    /**
     * A BigDecimal, so compare amounts with compareTo. Under compareTo, 5.0 and 5.00 are equal,
     * but under equals they are not.
     */
    private BigDecimal point;
    private Date expireTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }
}
