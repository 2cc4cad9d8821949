/*
 * Base decorator that implements CampaignSectionProduct by forwarding every getter to a wrapped
 * instance, which unwrap also exposes. A subclass can override single getters and inherit the rest
 * unchanged.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;

public class CampaignSectionProductWrapper<T extends CampaignSectionProduct> implements CampaignSectionProduct,Wrapper<T>{
	/**
	 * Not null-checked; a null value makes every getter throw NullPointerException.
	 */
	protected final T raw;
	
	public CampaignSectionProductWrapper(T raw) {
		super();
		this.raw = raw;
	}
	
	@Override
	public Long getCampaignId() {
		return raw.getCampaignId();
	}
	@Override
	public Long getCampaignSectionId() {
		return raw.getCampaignSectionId();
	}
	@Override
	public Long getAdditionalProductId() {
		return raw.getAdditionalProductId();
	}
	@Override
	public int getAdditionalProductCount() {
		return raw.getAdditionalProductCount();
	}
	@Override
	public BigDecimal getAdditionalProductPrice() {
		return raw.getAdditionalProductPrice();
	}
	@Override
	public double getRanking() {
		return raw.getRanking();
	}
	@Override
	public String getProductCode() {
		return raw.getProductCode();
	}
	@Override
	public String getProductName() {
		return raw.getProductName();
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
	public T unwrap() {
		return raw;
	}

	@Override
	public Integer getLimitCount() {
		return raw.getLimitCount();
	}
}
