/*
 * Links a SKU, by code and name, to a receive standard with remark, timestamps and its rules.
 * Rules come in two forms: ids in ruleIds and full objects in rules. The two are filled
 * separately, and nothing here keeps them in step.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The receive standard of one SKU with the rules bound to it.
 */
public class PcsSkuReceiveStandardVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String skuCode;
	private String skuName;
	/**
	 * Held as plain text, separate from the content of the bound rules.
	 */
	private String standard;
	private String remark;
	private Date createTime;
	private Date updateTime;
	/**
	 * Setting ruleIds does not load or replace rules, and setting rules does not update ruleIds.
	 */
	private List<Long> ruleIds;
	/**
	 * The list reference is stored as given, so changes to the caller's list show through the
	 * getter.
	 */
	private List<PcsSkuReceiveStandardRuleVO> rules;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<Long> getRuleIds() {
		return ruleIds;
	}

	public void setRuleIds(List<Long> ruleIds) {
		this.ruleIds = ruleIds;
	}

	public List<PcsSkuReceiveStandardRuleVO> getRules() {
		return rules;
	}

	public void setRules(List<PcsSkuReceiveStandardRuleVO> rules) {
		this.rules = rules;
	}
}
