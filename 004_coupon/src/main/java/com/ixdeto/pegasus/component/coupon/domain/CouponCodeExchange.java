/*
 * Mutable record of one code exchange: the code, the coupon and sample it relates to, the owner,
 * and the time. It implements the shared id, owner and creation-time marker interfaces, so code
 * written against those interfaces can read the three fields. CouponCodeExchangeDaoImpl fills it
 * from entity rows. On insert, that class copies every field except the id and replaces a null
 * createTime with the current time.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasOwner;

import java.util.Date;

/**
 * 优惠口令兑换记录：会员凭 code 换得的优惠券。
 */
public class CouponCodeExchange implements HasIdGetter.HasLongIdGetter, HasOwner, HasCreateTime {

	private Long id;
	private String code;
	/**
	 * Both ids are nullable wrappers and the setters do not check them.
	 */
	private Long couponId;
	private Long couponSampleId;
	private Long ownerId;
	private Date createTime;

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public Long getCouponSampleId() {
		return couponSampleId;
	}

	public void setCouponSampleId(Long couponSampleId) {
		this.couponSampleId = couponSampleId;
	}

	@Override
	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "CouponCodeExchange [id=" + id + ", code=" + code + ", couponId=" + couponId + ", couponSampleId="
				+ couponSampleId + ", ownerId=" + ownerId + ", createTime=" + createTime + "]";
	}
}
