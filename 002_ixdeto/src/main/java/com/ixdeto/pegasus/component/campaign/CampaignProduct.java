/*
 * Holds one binding row of a campaign, optionally tied to a campaign section: what it binds (a
 * type plus an id or code), an SKU code, a blacklist flag and a temp marker. BindingType gives
 * each kind of binding a fixed integer id and a display name.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * What a campaign applies to: a category, a product or a SKU (bindingType), by id or code; a
 * blacklisted binding is excluded from the campaign instead.
 */
public class CampaignProduct implements HasIdGetter.HasLongIdGetter {

	/**
	 * getId gives 1, 2 and 3 while ordinal() gives 0, 1 and 2, so the two are not interchangeable.
	 */
	public enum BindingType implements HasIdGetter.HasIntIdGetter, HasName {
		CATEGORY(1, "类目"),
		PRODUCT(2, "商品"),
		SKU(3, "SKU");

		private final Integer id;
		private final String name;

		BindingType(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public Integer getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	private Long id;
	private Long campaignId;
	private Long campaignSectionId;
	private BindingType bindingType;
	private Long bindingId;
	private String bindingCode;
	/**
	 * Set independently of bindingCode; nothing here ties it to a bindingType of SKU.
	 */
	private String skuCode;
	private Boolean blacklist;
	private Integer temp;

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	public Long getCampaignSectionId() {
		return campaignSectionId;
	}

	public void setCampaignSectionId(Long campaignSectionId) {
		this.campaignSectionId = campaignSectionId;
	}

	public BindingType getBindingType() {
		return bindingType;
	}

	public void setBindingType(BindingType bindingType) {
		this.bindingType = bindingType;
	}

	public Long getBindingId() {
		return bindingId;
	}

	public void setBindingId(Long bindingId) {
		this.bindingId = bindingId;
	}

	public String getBindingCode() {
		return bindingCode;
	}

	public void setBindingCode(String bindingCode) {
		this.bindingCode = bindingCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	/**
	 * Returns a Boolean wrapper, so the result may be null; JavaBeans introspection treats an
	 * is-getter as a property getter only when it returns primitive boolean.
	 */
	public Boolean isBlacklist() {
		return blacklist;
	}

	public void setBlacklist(Boolean blacklist) {
		this.blacklist = blacklist;
	}

	public Integer getTemp() {
		return temp;
	}

	public void setTemp(Integer temp) {
		this.temp = temp;
	}

	@Override
	public String toString() {
		// Lists every field except campaignSectionId.
		return "CampaignProduct [id=" + id + ", campaignId=" + campaignId + ", bindingType=" + bindingType + ", bindingId=" + bindingId
				+ ", bindingCode=" + bindingCode + ", skuCode=" + skuCode + ", blacklist=" + blacklist + ", temp=" + temp + "]";
	}
}
