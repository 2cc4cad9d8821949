/*
 * Contract for a coupon template: its title, type, issue limits, send and access ways, product
 * scope, content, state and expiry. CouponSampleTemplate gives it id-based equality and a
 * toString. The two setters are the only mutators declared, and they let callers attach a coupon
 * code and a nickname after the sample is built.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponSampleImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.coupon.enums.CouponType;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasNote;
import com.ixdeto.support.mark.HasState;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.mark.WillExpire;

import java.util.Collection;

/**
 * Jackson builds a DefaultCouponSampleImpl whenever JSON is read into this interface type.
 */
@JsonDeserialize(as= DefaultCouponSampleImpl.class)
public interface CouponSample extends HasIdGetter.HasLongIdGetter, HasName, HasCreateTime, HasCreatorId, WillExpire, HasState, HasNote {
    public String getTitle();
    
    public CouponType getCouponType();

	public String getProductDesc();
	
    public String getDescription();

    /**
     * Three separate issue counters are exposed as nullable Integers: the total cap, the remaining
     * balance and the per-member cap.
     */
    public Integer getMaxCount();

    public Integer getBalanceCount();

    public Integer getMaxPerMember();

    public Collection<AccessWay> getAccessWays();

    public CouponSendWay getCouponSendWay();
    
    public ProductScope getProductScope();
    
    /**
     * Content is offered both as a raw JSON string and as a CouponContent object, so both forms
     * are visible to callers.
     */
    public String getCouponContentJSON();

    public CouponContent getCouponContent();
    
    public Collection<Long> getCategoryIds();
    
    public Collection<Long> getProductIds();
    
    public Collection<Long> getExcludeProductIds();
    
    /**
     * The state comes both as a primitive int id and as a State object. The int form cannot carry
     * a null.
     */
    public int getStateId();
    
    public State getState();
    
    public boolean isForAllProducts();
    
    /**
     * These setters make an instance mutable, so a shared sample can be changed by any holder.
     */
    public void setCouponCode(String couponCode);
    
    public String getCouponCode();
    
    public void setNickName(String nickName);
    
    public String getNickName();
}
