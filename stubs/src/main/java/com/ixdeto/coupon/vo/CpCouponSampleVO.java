package com.ixdeto.coupon.vo;

import java.io.Serializable;

/** Stand-in for the coupon system's coupon kind; couponContent is a CpFullCutPriceVO for full-cut coupons, else the content text. */
public class CpCouponSampleVO implements Serializable {

    private Long id;
    private Integer couponTypeId;
    private String title;
    private Object couponContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCouponTypeId() {
        return couponTypeId;
    }

    public void setCouponTypeId(Integer couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(Object couponContent) {
        this.couponContent = couponContent;
    }
}
