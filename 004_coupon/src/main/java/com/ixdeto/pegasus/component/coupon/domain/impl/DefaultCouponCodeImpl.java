/*
 * Mutable bean implementing CouponCode. Setters fill the fields and the getters return them
 * unchanged. Sample id and creator id are primitive longs boxed on read, while id stays a nullable
 * Long.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.coupon.domain.CouponCode;

import java.util.Date;

public class DefaultCouponCodeImpl implements CouponCode{
    /**
     * id is a nullable Long, so getId returns null until setId is called.
     */
    private Long id;
    /**
     * Both fields are primitive longs. Their getters box the value and never return null: an unset
     * field reads as 0.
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
	 * Takes a primitive, so passing a null Long throws NullPointerException during unboxing.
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

	/**
	 * Prints every field, including the code string itself.
	 */
	@Override
	public String toString() {
		return "DefaultCouponCodeImpl [id=" + id + ", couponSampleId=" + couponSampleId + ", creatorId=" + creatorId
				+ ", code=" + code + ", createTime=" + createTime + ", note=" + note + "]";
	}
	
	
}
