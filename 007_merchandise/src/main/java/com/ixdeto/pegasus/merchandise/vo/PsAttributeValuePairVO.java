/*
 * Bean pairing one attribute (id, group name, name, combined flag) with one of its values (id and
 * text). Through PsBaseVO, which adds nothing, it inherits whatever AbstractDomain provides.
 */
package com.ixdeto.pegasus.merchandise.vo;

public class PsAttributeValuePairVO extends PsBaseVO{
	private Long attrId;

    private String groupName;

    private String attrName;

    /**
     * As a Boolean wrapper, an unset flag is null rather than false; unboxing it into a boolean
     * throws NullPointerException.
     */
    private Boolean combined;

    private Long attrValueId;

    private String value;

	public Long getAttrId() {
		return attrId;
	}

	public void setAttrId(Long attrId) {
		this.attrId = attrId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public Boolean getCombined() {
		return combined;
	}

	public void setCombined(Boolean combined) {
		this.combined = combined;
	}

	public Long getAttrValueId() {
		return attrValueId;
	}

	public void setAttrValueId(Long attrValueId) {
		this.attrValueId = attrValueId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
