/*
 * Base decorator that implements CampaignSection by forwarding each getter to the wrapped section,
 * which unwrap also returns. Because raw is protected and final, a subclass can read it and
 * override chosen getters, but it cannot swap the wrapped section after construction.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;
import java.util.List;

public class CampaignSectionWrapper<T extends CampaignSection> implements CampaignSection,Wrapper<T>{
	protected final T  raw;
	public CampaignSectionWrapper(T raw) {
		super();
		this.raw = raw;
	}
	@Override
	public ConditionType getConditionType() {
		return raw.getConditionType();
	}
	@Override
	public BigDecimal getLine() {
		return raw.getLine();
	}

	@Override
	public FactorTypeEnum getFactorType() {
		return raw.getFactorType();
	}

	@Override
	public BigDecimal getFactor() {
		return raw.getFactor();
	}
	@Override
	public double getRanking() {
		return raw.getRanking();
	}
	/**
	 * The annotation silences the compiler's deprecation warning for this override.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<CampaignSectionProduct> getCampaignSectionProducts() {
		return raw.getCampaignSectionProducts();
	}
	@Override
	public Long getId() {
		return raw.getId();
	}
	@Override
	public Integer getTemp() {
		return raw.getTemp();
	}
	@Override
	public Long getCampaignId() {	
		return raw.getCampaignId();
	}
	@Override
	public T unwrap() {
		return raw;
	}
	@Override
	public String toString() {
		// Built through the getters, so overrides in a subclass show up here. It also appends
		// unwrap(), so the wrapped section's own text follows, and a wrapper around a wrapper
		// prints nested. Factor type and temp are not included.
		return "CampaignSectionWrapper [getConditionType()=" + getConditionType() + ", getLine()=" + getLine()
				+ ", getFactor()=" + getFactor() + ", getRanking()=" + getRanking() + ", getCampaignSectionProducts()="
				+ getCampaignSectionProducts() + ", getId()=" + getId() + ", getCampaignId()=" + getCampaignId()
				+ ", unwrap()=" + unwrap() + "]";
	}
	
}
