/*
 * Extends the campaign-matching condition with product identity filters: single and list forms of
 * id and code, plus name, channels, member, first-buy and global-campaign flags. Inherited fields
 * keep their own defaults, so matchCampaign still starts false. A single value and its list form
 * can be set together, and nothing here reconciles them.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.util.List;

/**
 * Search condition of public products; its non-null fields become index filters.
 */
public class PsProductCond extends PsMatchCampaignCond {

	/**
	 * This subclass has its own version number, independent of the one in PsMatchCampaignCond.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private List<String> ids;
	private String code;
	private List<String> codes;
	private String name;
	private List<String> channelCodes;
	private String memberCode;
	/**
	 * Defaults to false, like matchCampaign, so an unset first-buy flag reads as false rather than
	 * null.
	 */
	private Boolean firstBuy = false;
	/**
	 * Has no default, so it starts null. Readers must handle three states: null, true and false.
	 */
	private Boolean matchGlobalCampaigns;
	/**
	 * Kept as a String. No date format is parsed or enforced here.
	 */
	private String primaryUpdateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getCodes() {
		return codes;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getChannelCodes() {
		return channelCodes;
	}

	public void setChannelCodes(List<String> channelCodes) {
		this.channelCodes = channelCodes;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public Boolean getFirstBuy() {
		return firstBuy;
	}

	public void setFirstBuy(Boolean firstBuy) {
		this.firstBuy = firstBuy;
	}

	public Boolean getMatchGlobalCampaigns() {
		return matchGlobalCampaigns;
	}

	public void setMatchGlobalCampaigns(Boolean matchGlobalCampaigns) {
		this.matchGlobalCampaigns = matchGlobalCampaigns;
	}

	public String getPrimaryUpdateTime() {
		return primaryUpdateTime;
	}

	public void setPrimaryUpdateTime(String primaryUpdateTime) {
		this.primaryUpdateTime = primaryUpdateTime;
	}
}
