package com.ixdeto.pegasus.component.campaign;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionImpl;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasRanking;

import java.math.BigDecimal;
import java.util.List;

/**
 * 活动的一个优惠区间：达到 line（按 conditionType 计金额或件数）后按 factorType 与 factor 优惠，
 * 并可附带赠品或换购商品。
 */
@JsonDeserialize(as = DefaultCampaignSectionImpl.class)
public interface CampaignSection extends HasIdGetter.HasLongIdGetter, HasRanking {

	Long getCampaignId();

	ConditionType getConditionType();

	BigDecimal getLine();

	FactorTypeEnum getFactorType();

	BigDecimal getFactor();

	/**
	 * The additional products of the section; read them through the section product service.
	 */
	@Deprecated
	List<CampaignSectionProduct> getCampaignSectionProducts();

	Integer getTemp();
}
