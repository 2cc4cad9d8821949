/*
 * Mirrors one coupon_sample row in column types: enums as Integer ids, id lists and content as
 * strings, and every field nullable. DefaultCouponSampleImpl carries this data in domain types,
 * with a stateId that cannot be null and an extra nickName.
 */
package com.ixdeto.pegasus.component.coupon.model;

import java.util.Date;

/**
 * A row of coupon_sample: the template coupons are issued from.
 */
public class CouponSampleEntity {
    private Long id;
    private String name;
    private String title;
    /**
     * Holds a CouponType id: 1 for FULL_CUT, 2 for DISCOUNT.
     */
    private Integer couponType;
    private String productDesc;
    private String description;
    private Integer maxCount;
    /**
     * Stored next to maxCount with no link between them at this level; both may be null.
     */
    private Integer balanceCount;
    private Integer maxPerMember;
    /**
     * A single string here, while DefaultCouponSampleImpl keeps a collection of AccessWay values.
     */
    private String accessWay;
    /**
     * Holds a CouponSendWay id: 1 for SEND, 2 for EXCHANGE.
     */
    private Integer couponSendWay;
    /**
     * An Integer here, a ProductScope value in DefaultCouponSampleImpl.
     */
    private Integer productScope;
    /**
     * The rule's JSON text; the domain keeps it as couponContentJSON and hands it out through
     * getCouponContent, which returns null for null text.
     */
    private String couponContent;
    private String categoryIds;
    /**
     * Text form of the product ids. DefaultCouponSampleImpl treats a null product collection as
     * all products and an empty one as a restriction, so whether this column reads back as null or
     * as an empty list changes the scope.
     */
    private String productIds;
    /**
     * Text form of the excluded product ids; it does not affect the all-products test.
     */
    private String excludeProductIds;
    /**
     * An Integer here but an int in DefaultCouponSampleImpl, so null cannot carry over, and an id
     * missing from CouponSampleState.ALL makes getState throw WrongStateException.
     * CouponSampleEntityExample filters on this column.
     */
    private Integer stateId;
    private String code;
    private Long creatorId;
    private Date createTime;
    private Date startTime;
    /**
     * Separate from the startTime and expireTime that each CouponEntity row carries.
     */
    private Date expireTime;
    private String note;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Integer getBalanceCount() {
        return balanceCount;
    }

    public void setBalanceCount(Integer balanceCount) {
        this.balanceCount = balanceCount;
    }

    public Integer getMaxPerMember() {
        return maxPerMember;
    }

    public void setMaxPerMember(Integer maxPerMember) {
        this.maxPerMember = maxPerMember;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public Integer getCouponSendWay() {
        return couponSendWay;
    }

    public void setCouponSendWay(Integer couponSendWay) {
        this.couponSendWay = couponSendWay;
    }

    public Integer getProductScope() {
        return productScope;
    }

    public void setProductScope(Integer productScope) {
        this.productScope = productScope;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getExcludeProductIds() {
        return excludeProductIds;
    }

    public void setExcludeProductIds(String excludeProductIds) {
        this.excludeProductIds = excludeProductIds;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
