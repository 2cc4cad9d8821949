/*
 * Holds one coupon sample, the template coupons are issued from, in domain form: enums, a
 * ProductScope and id collections, where CouponSampleEntity keeps integers and strings. Three
 * values are derived rather than stored: the content wraps the JSON text, the state is looked up
 * from the integer stateId, and the all-products flag depends on whether productIds is null. The
 * setters for couponCode and nickName override the parent type, so they can be reached through it;
 * every other setter exists only on this class.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.coupon.domain.CouponContent;
import com.ixdeto.pegasus.component.coupon.enums.CouponSampleState;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.coupon.enums.CouponType;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.exception.WrongStateException;
import com.ixdeto.support.mark.State;

import java.util.Collection;
import java.util.Date;

/**
 * A coupon sample as stored. Its content is kept as the JSON text of the sample's rule.
 */
public class DefaultCouponSampleImpl extends CouponSampleTemplate {

    private Long id;
    private String name;
    private String title;
    private CouponType couponType;
    private String productDesc;
    private String description;
    private Integer maxCount;
    /**
     * Nothing in this class relates it to maxCount; each count is stored exactly as given, null
     * included.
     */
    private Integer balanceCount;
    private Integer maxPerMember;
    /**
     * A collection of access ways, where CouponSampleEntity holds a single accessWay string.
     */
    private Collection<AccessWay> accessWays;
    private CouponSendWay couponSendWay;
    private ProductScope productScope;
    /**
     * The JSON text that CouponSampleEntity keeps in its couponContent column; getCouponContent
     * reads it again on each call.
     */
    private String couponContentJSON;
    private Collection<Long> categoryIds;
    private Collection<Long> productIds;
    /**
     * Has no effect on isForAllProducts, which looks at productIds alone.
     */
    private Collection<Long> excludeProductIds;
    /**
     * Primitive, so it starts at 0 and cannot hold the null that CouponSampleEntity.stateId
     * allows; getState turns it into a State.
     */
    private int stateId;
    private String couponCode;
    /**
     * Has no counterpart among CouponSampleEntity's fields; it can only be changed through
     * setNickName.
     */
    private String nickName;
    private Long creatorId;
    private Date createTime;
    private Date startTime;
    private Date expireTime;
    private String note;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public CouponType getCouponType() {
        return couponType;
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    @Override
    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public Integer getBalanceCount() {
        return balanceCount;
    }

    public void setBalanceCount(Integer balanceCount) {
        this.balanceCount = balanceCount;
    }

    @Override
    public Integer getMaxPerMember() {
        return maxPerMember;
    }

    public void setMaxPerMember(Integer maxPerMember) {
        this.maxPerMember = maxPerMember;
    }

    @Override
    public Collection<AccessWay> getAccessWays() {
        return accessWays;
    }

    public void setAccessWays(Collection<AccessWay> accessWays) {
        this.accessWays = accessWays;
    }

    @Override
    public CouponSendWay getCouponSendWay() {
        return couponSendWay;
    }

    public void setCouponSendWay(CouponSendWay couponSendWay) {
        this.couponSendWay = couponSendWay;
    }

    @Override
    public ProductScope getProductScope() {
        return productScope;
    }

    public void setProductScope(ProductScope productScope) {
        this.productScope = productScope;
    }

    @Override
    public String getCouponContentJSON() {
        return couponContentJSON;
    }

    public void setCouponContentJSON(String couponContentJSON) {
        this.couponContentJSON = couponContentJSON;
    }

    @Override
    public Collection<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(Collection<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    @Override
    public Collection<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(Collection<Long> productIds) {
        this.productIds = productIds;
    }

    @Override
    public Collection<Long> getExcludeProductIds() {
        return excludeProductIds;
    }

    public void setExcludeProductIds(Collection<Long> excludeProductIds) {
        this.excludeProductIds = excludeProductIds;
    }

    @Override
    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Overrides the parent type's setter, so code that holds the sample through that type can
     * still change the code; nickName's setter works the same way.
     */
    @Override
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The description of the content is its JSON text; null when the sample has no content.
     */
    @Override
    public CouponContent getCouponContent() {
        // Copying the field into a final local fixes the text at call time, so a later
        // setCouponContentJSON does not change a content object that was already handed out.
        final String json = couponContentJSON;
        // Each call builds a new lambda, so two calls return different objects that carry the same
        // text.
        return json == null ? null : () -> json;
    }

    /**
     * Maps the stored state id to its CouponSampleState; an unknown id throws WrongStateException.
     */
    @Override
    public State getState() {
        // Scans CouponSampleState.ALL for the first state whose id equals stateId. Because stateId
        // starts at 0, a sample whose state was never set throws unless some state has id 0. The
        // exception carries the name state and the id that was not found.
        return CouponSampleState.ALL.stream().filter(e -> e.getId() == stateId).findFirst()
                .orElseThrow(() -> new WrongStateException("没有这种状态", "state", stateId));
    }

    /**
     * Only a null product list means all products; an empty one still restricts.
     */
    @Override
    public boolean isForAllProducts() {
        // For example, a null productIds gives true even when excludeProductIds is set, while an
        // empty list gives false; categoryIds is never consulted.
        return productIds == null;
    }
}
