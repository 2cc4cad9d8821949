/*
 * Decorator that extends CouponTemplate and forwards each Coupon getter and check to a wrapped
 * instance. unwrap hands back the original with its concrete type. Subclasses can override single
 * methods and leave the rest forwarded.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.support.mark.Wrapper;

import java.util.Date;

/**
 * Wrapper for Coupon, delegating every call to the wrapped coupon.
 */
public class CouponWrapper<T extends Coupon> extends CouponTemplate implements Wrapper<T> {

    /**
     * The wrapped coupon is fixed once the object is built, so a wrapper never changes what it
     * forwards to.
     */
    private final T raw;

    /**
     * raw is stored without a check. If it is null, each forwarding call below throws
     * NullPointerException.
     */
    public CouponWrapper(T raw) {
        this.raw = raw;
    }

    @Override
    public String getNote() {
        return raw.getNote();
    }

    @Override
    public Long getOwnerId() {
        return raw.getOwnerId();
    }

    @Override
    public boolean isValid() {
        return raw.isValid();
    }

    @Override
    public Date getCreateTime() {
        return raw.getCreateTime();
    }

    @Override
    public Date getExpireTime() {
        return raw.getExpireTime();
    }

    @Override
    public boolean isExpired() {
        return raw.isExpired();
    }

    @Override
    public Long getCouponSampleId() {
        return raw.getCouponSampleId();
    }

    @Override
    public boolean isUsed() {
        return raw.isUsed();
    }

    @Override
    public Date getStartTime() {
        return raw.getStartTime();
    }

    @Override
    public boolean isAvailable() {
        return raw.isAvailable();
    }

    @Override
    public CouponSample getCouponSample() {
        return raw.getCouponSample();
    }

    @Override
    public String getNickName() {
        return raw.getNickName();
    }

    /**
     * The id also comes from the wrapped coupon, so any id-based logic in CouponTemplate sees the
     * same id as the raw object.
     */
    @Override
    public Long getId() {
        return raw.getId();
    }

	/**
	 * Returns the same instance passed to the constructor, typed as T, so callers regain methods
	 * outside Coupon.
	 */
	@Override
	public T unwrap() {
		return raw;
	}
}
