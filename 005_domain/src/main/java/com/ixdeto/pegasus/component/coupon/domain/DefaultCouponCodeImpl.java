/*
 * Mutable bean for a coupon code, filled through setters and read through the CouponCode getters.
 * The record holds its id, the owning sample id, the creator id, the code text, the creation time
 * and a note.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import java.util.Date;

public class DefaultCouponCodeImpl implements CouponCode {

    /**
     * Boxed, so it stays null until setId is called.
     */
    private Long id;
    /**
     * Primitive, so an unset value reads back as 0, boxed to Long by the getter.
     */
    private long couponSampleId;
    private long creatorId;
    private String code;
    private Date createTime;
    private String note;

    @Override
    public Long getCouponSampleId() {
        return couponSampleId;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public Long getCreatorId() {
        return creatorId;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The parameter is primitive, so passing a null Long unboxes and throws NullPointerException.
     */
    public void setCouponSampleId(long couponSampleId) {
        this.couponSampleId = couponSampleId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        return "DefaultCouponCodeImpl [id=" + id + ", couponSampleId=" + couponSampleId + ", creatorId=" + creatorId + ", code=" + code + ", createTime=" + createTime + ", note=" + note + "]";
    }
}
