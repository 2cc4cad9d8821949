/*
 * Mirrors one coupon_code row: an exchange code, the sample it belongs to, whether it is still
 * valid, and who created it and when.
 */
package com.ixdeto.pegasus.component.coupon.model;

import java.util.Date;

/**
 * A row of coupon_code: an exchange code of a coupon sample.
 */
public class CouponCodeEntity {
    private Long id;
    private Long couponSampleId;
    /**
     * Codes made by CouponCodeServiceImpl.generate are ten characters long, drawn from upper-case
     * ASCII letters and digits.
     */
    private String code;
    /**
     * A Boolean, so it can be null, and unboxing a null value throws NullPointerException.
     */
    private Boolean isValid;
    /**
     * generate fills the matching field from its ownerId argument.
     */
    private Long creatorId;
    private Date createTime;
    private String note;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponSampleId() {
        return couponSampleId;
    }

    public void setCouponSampleId(Long couponSampleId) {
        this.couponSampleId = couponSampleId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
