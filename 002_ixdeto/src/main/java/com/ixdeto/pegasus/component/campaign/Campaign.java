/*
 * Read-only view of a promotion campaign, covering its identity, state, product scope, discount
 * type, sections, ladder rule, access ways, member levels, approval and advance-sale settings.
 * Jackson builds DefaultCampaignImpl whenever it deserializes this interface. Through the marker
 * interfaces it also supplies a Long id, a name, a creation time, expiry data and a state.
 */
package com.ixdeto.pegasus.component.campaign;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasState;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.mark.WillExpire;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 活动对象，应该只暴露get方法
 */
@JsonDeserialize(as = DefaultCampaignImpl.class)
public interface Campaign extends HasIdGetter.HasLongIdGetter, HasName, HasCreateTime, WillExpire, HasState {

    ProductScope getProductScope();
    
    DiscountType getDiscountType();

    String getDescription();

    State getState();

    List<CampaignSection> getCampaignSections();

    /**
     * The result is a boxed Boolean, so implementations may return null. A caller that unboxes it
     * directly can throw NullPointerException.
     */
    Boolean isCumulative();
    
    List<Long> getProductIds();
    
    String getCode();

	Integer getVersion();

	String getProductCode();

	/**
	 * Campaign exposes this flag as a Boolean, while CampaignSectionProduct.getTemp returns an
	 * Integer.
	 */
	Boolean getTemp();

	Integer getCrossBorderFlag();
	
	LadderRuleEnum getLadderRule();

	Collection<AccessWay> getAccessWays();

	Collection<MemberLevelEnum> getMemberLevels();

	ApprovalState getApprovalState();

	Long getCreatorId();

	/**
	 * The advance* getters together describe an optional pre-sale phase with its own name, titles
	 * and time window.
	 */
	Integer getAdvance();

	String getAdvanceName();

	String getAdvanceTitle();

	Date getAdvanceStartTime();

	Date getAdvanceEndTime();

	String getAdvancePriceTitle();

	Integer getFactorType();

	Integer getPanicBuyAmount();

	Integer getLimitAmount();

	Integer getOptionFlag();
}
