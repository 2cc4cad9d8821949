/*
 * Combines a coupon with its sample to expose full-cut pricing. The constructor parses the
 * sample's coupon-content JSON once into a FullCutPrice, and the price getters read that parsed
 * object. The descriptive getters read from the sample, not from the wrapped coupon.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.pegasus.component.coupon.domain.impl.CouponWrapper;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.JsonUtil;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class FullCutCouponImpl extends CouponWrapper<Coupon> {

    /**
     * Kept for the descriptive getters and for the blank check in getFullPriceDesc.
     */
    private final CouponSample couponSample;
    /**
     * Never null after construction, though its prices can be.
     */
    private final FullCutPrice fullCutPrice;

    public FullCutCouponImpl(Coupon coupon, CouponSample couponSample) {
        super(coupon);
        this.couponSample = couponSample;
        // A null or blank JSON string skips parsing; a null couponSample throws
        // NullPointerException here.
        if (StringUtils.isNotBlank(couponSample.getCouponContentJSON())) {
            try {
                this.fullCutPrice = (FullCutPrice) JsonUtil.toObject(couponSample.getCouponContentJSON(), FullCutPrice.class);
            } catch (Exception ex) {
                throw new UnknownException(ex);
            }
        } else {
            // Falls back to an empty holder, so getFullPrice and getCutPrice return null instead
            // of throwing.
            this.fullCutPrice = new FullCutPrice();
        }
    }

    public String getFullPriceDesc() {
        // Returns an empty string when the JSON is blank. Otherwise it wraps the full price in
        // fixed prefix and suffix text: a parsed 100.0 yields text containing 100.0, and a missing
        // price appends "null".
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(couponSample.getCouponContentJSON())) {
            sb.append("满").append(fullCutPrice.getFullPrice()).append("可用");
        }
        return sb.toString();
    }

    public Double getFullPrice() {
        return fullCutPrice.getFullPrice();
    }

    public Double getCutPrice() {
        return fullCutPrice.getCutPrice();
    }

    /**
     * This getter and the ones below read the sample's fields.
     */
    public String getProductDesc() {
        return couponSample.getProductDesc();
    }

    public String getDescription() {
        return couponSample.getDescription();
    }

    public Collection<Long> getProductIds() {
        return couponSample.getProductIds();
    }

    /**
     * The title is the sample's name.
     */
    public String getTitle() {
        return couponSample.getName();
    }

    /**
     * Mutable holder for the threshold price and the amount cut; both prices are nullable Doubles.
     */
    public static class FullCutPrice {
        private Double fullPrice;
        private Double cutPrice;

        /**
         * Also used directly when the content JSON is blank.
         */
        public FullCutPrice() {
        }

        public FullCutPrice(Double fullPrice, Double cutPrice) {
            this.fullPrice = fullPrice;
            this.cutPrice = cutPrice;
        }

        public Double getFullPrice() {
            return fullPrice;
        }

        public void setFullPrice(Double fullPrice) {
            this.fullPrice = fullPrice;
        }

        public Double getCutPrice() {
            return cutPrice;
        }

        public void setCutPrice(Double cutPrice) {
            this.cutPrice = cutPrice;
        }

        @Override
        public String toString() {
            return "FullCutPrice [fullPrice=" + fullPrice + ", cutPrice=" + cutPrice + "]";
        }
    }

}
