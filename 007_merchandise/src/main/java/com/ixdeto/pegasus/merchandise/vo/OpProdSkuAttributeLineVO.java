/*
 * Describes a product line by id, category, name, status byte and attribute template, with the
 * same fields as OpProdSkuAttributeLineInfo minus application scope and the checked flag. The
 * status text is derived, not stored.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.enums.OpProdSkuAttributeLineStatusEnum;

import java.io.Serializable;

public class OpProdSkuAttributeLineVO implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps the serialized form stable across compatible edits.
	 */
	private static final long serialVersionUID = -6797254899202157827L;

	/** 产品线路Id*/
	private Integer id;
	
	/** 分类ID*/
	private Integer categoryId;
	
	/** 产品线路名称*/
	private String lineName;
	
	/** 产品线路状态*/
	private Byte lineStatus;
	/** 模板id*/
	private Integer attributeId;

	/**产品线路状态描述*/
	private String lineStatusDesc;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public Byte getLineStatus() {
		return lineStatus;
	}

	public void setLineStatus(Byte lineStatus) {
		this.lineStatus = lineStatus;
	}

	public Integer getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

	public String getLineStatusDesc() {
		// Ignores the lineStatusDesc field and returns
		// OpProdSkuAttributeLineStatusEnum.getDesc(lineStatus), so the text follows lineStatus
		// even when the two were set to disagree.
		String statusDesc=OpProdSkuAttributeLineStatusEnum.getDesc(this.lineStatus);
		return statusDesc;
	}

	/**
	 * Only writes the field. The getter above does not read it, so the value affects only code
	 * that reads the field directly, such as reflection.
	 */
	public void setLineStatusDesc(String lineStatusDesc) {
		this.lineStatusDesc = lineStatusDesc;
	}

	
}
