/*
 * Presents a Coupon as a CouponTemplate by forwarding each overridden getter to the wrapped
 * instance. unwrap() hands back that same instance, so callers can reach its own type T.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.support.mark.Wrapper;

import java.util.Date;

public class CouponWrapper<T extends Coupon> extends CouponTemplate implements Wrapper<T> {

    /**
     * Set once in the constructor and read by every overridden method; it is never null-checked.
     */
    private final T raw;

    /**
     * A null raw is accepted here, but the first forwarded call then throws NullPointerException.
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
    public Long getId() {
        return raw.getId();
    }

    @Override
    public T unwrap() {
        return raw;
    }

}
