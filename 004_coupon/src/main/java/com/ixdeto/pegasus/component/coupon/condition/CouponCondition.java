/*
 * Carries the optional filters for coupon queries. CouponEntityMapper.selectByCondition and
 * countCouponByCondition take it as their parameter object, along with whatever BaseQueryCond
 * adds.
 */
package com.ixdeto.pegasus.component.coupon.condition;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

public class CouponCondition extends BaseQueryCond {

    /**
     * Every filter is a wrapper type, so a field left unset stays null rather than defaulting to 0
     * or false.
     */
    private Long ownerId;
    private Integer stateId;
    private Integer couponType;
    private Long couponSampleId;
    private Boolean isUsed;
    private Boolean isValid;
    private Boolean isExpired;
    private Integer isExsit;

    public Integer getIsExsit() {
        return isExsit;
    }

    public void setIsExsit(Integer isExsit) {
        this.isExsit = isExsit;
    }

    public Long getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getStateId() {
        return this.stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public Integer getCouponType() {
        return this.couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    /**
     * Under JavaBeans naming, getIsUsed exposes a property called isUsed, and the same holds for
     * getIsValid, getIsExpired and getIsExsit. Mapper statements that read these properties by
     * name depend on these method names.
     */
    public Boolean getIsUsed() {
        return this.isUsed;
    }

    public void setIsUsed(Boolean isUsed) {
        this.isUsed = isUsed;
    }

    public Boolean getIsValid() {
        return this.isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Long getCouponSampleId() {
        return couponSampleId;
    }

    public void setCouponSampleId(Long couponSampleId) {
        this.couponSampleId = couponSampleId;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }

}
