/*
 * Holds one text value of an attribute, linked back to it by attributeId, with an Integer active
 * flag.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * One value of a product attribute.
 */
public class OpAttributeValueVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Set separately from OpAttributeVO.attributeValueList, so consistency between the two is up
	 * to the code that fills them.
	 */
	private Long attributeId;
	private String valueText;
	private Integer active;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Long attributeId) {
		this.attributeId = attributeId;
	}

	public String getValueText() {
		return valueText;
	}

	public void setValueText(String valueText) {
		this.valueText = valueText;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}
}
