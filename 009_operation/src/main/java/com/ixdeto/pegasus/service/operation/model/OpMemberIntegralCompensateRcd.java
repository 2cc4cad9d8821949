/*
 * Mutable record tying a BigDecimal point amount to a member code and a package code, together
 * with a type code, an operator id and an operation time.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpMemberIntegralCompensateRcd {
    private Integer type;
    private Long operatorId;
    private Date operateTime;
    private String memberCode;
    private String packageCode;
    /**
     * BigDecimal equals also compares scale, so 5.0 and 5.00 are not equal; compareTo returns 0
     * for them, so use it when checking amounts.
     */
    private BigDecimal point;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }
}
