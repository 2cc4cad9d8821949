/*
 * Describes one product attribute together with the list of its values. The product link is held
 * in productId, and each value object separately carries an attributeId. Setters store references,
 * so the value list is shared with whoever built it.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

/**
 * An attribute of a product (e.g. colour) with its values.
 */
public class OpAttributeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long productId;
	private String name;
	private String groupName;
	/**
	 * combined and active are Integer flags. They are null when unset, and no allowed values are
	 * checked here.
	 */
	private Integer combined;
	private Integer active;
	/**
	 * Nothing here checks that each value's attributeId matches this attribute's id.
	 */
	private List<OpAttributeValueVO> attributeValueList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getCombined() {
		return combined;
	}

	public void setCombined(Integer combined) {
		this.combined = combined;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public List<OpAttributeValueVO> getAttributeValueList() {
		return attributeValueList;
	}

	public void setAttributeValueList(List<OpAttributeValueVO> attributeValueList) {
		this.attributeValueList = attributeValueList;
	}
}
