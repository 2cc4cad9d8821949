package com.ixdeto.pegasus.component.campaign;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasState;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.mark.WillExpire;

import java.util.List;

/**
 * 活动对象，应该只暴露get方法
 */
@JsonDeserialize(as = DefaultCampaignImpl.class)
public interface Campaign extends HasIdGetter.HasLongIdGetter, HasName, HasCreateTime, WillExpire, HasState {

    /**
     * Jackson builds DefaultCampaignImpl for this interface, so a getter added here needs a
     * matching property there to be read back.
     */
    ProductScope getProductScope();
    
    DiscountType getDiscountType();

    String getDescription();

    State getState();

    List<CampaignSection> getCampaignSections();

    /**
     * Returns a boxed Boolean, and unboxing a null value throws NullPointerException.
     */
    Boolean isCumulative();
    
    List<Long> getProductIds();
    
    String getCode();

	Integer getVersion();

	String getProductCode();

	Boolean getTemp();

	Integer getCrossBorderFlag();
	
	LadderRuleEnum getLadderRule();
}
