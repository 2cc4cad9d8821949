/*
 * Records one logged dynamic-field entry, linked to an audit log id and to a product by both code
 * and id, together with the field's id and name and its type, title, content and sort. The
 * detailsTable list holds further entries of this same type, so one entry can carry nested
 * multi-column rows that in turn nest further. Apart from detailsTable, the accessors only store
 * and return their fields.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpProdDynmDetailsLogVO implements Serializable {

	/**
	 * The id is Integer here, while prodId and dynmcontId are Long. dynmType and sort are Long,
	 * whereas the other dynamic VOs use Integer, so copying between them needs an explicit
	 * conversion.
	 */
	private Integer id;

	// 审核日志ID
	private String auditLogId;

	// 商品Code
	private String prodCode;

	// prodId
	private Long prodId;
	
	// 动态字段ID
	private Long dynmcontId;
	
	// 动态字段名称
	private String dynmcontTitleCn;

	// 动态类型
	private Long dynmType;

	// 动态标题
	private String dynmTitle;

	// 动态内容
	private String dynmContent;

	// 动态标题排序
	private Long sort;

	// 多列
	private List<OpProdDynmDetailsLogVO> detailsTable = new ArrayList<>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAuditLogId() {
		return auditLogId;
	}

	public void setAuditLogId(String auditLogId) {
		this.auditLogId = auditLogId;
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public Long getProdId() {
		return prodId;
	}

	public void setProdId(Long prodId) {
		this.prodId = prodId;
	}

	public Long getDynmcontId() {
		return dynmcontId;
	}

	public void setDynmcontId(Long dynmcontId) {
		this.dynmcontId = dynmcontId;
	}

	public Long getDynmType() {
		return dynmType;
	}

	public void setDynmType(Long dynmType) {
		this.dynmType = dynmType;
	}

	public String getDynmTitle() {
		return dynmTitle;
	}

	public void setDynmTitle(String dynmTitle) {
		this.dynmTitle = dynmTitle;
	}

	public String getDynmContent() {
		return dynmContent;
	}

	public void setDynmContent(String dynmContent) {
		this.dynmContent = dynmContent;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public String getDynmcontTitleCn() {
		return dynmcontTitleCn;
	}

	public void setDynmcontTitleCn(String dynmcontTitleCn) {
		this.dynmcontTitleCn = dynmcontTitleCn;
	}

	/**
	 * Returns the held list itself, not a copy, so rows a caller adds land in this object. The
	 * list starts as an empty ArrayList, so it is null only after setDetailsTable(null).
	 */
	public List<OpProdDynmDetailsLogVO> getDetailsTable() {
		return detailsTable;
	}

	/**
	 * Replaces the list reference outright. Passing null makes getDetailsTable return null, and
	 * callers that iterate it would then throw.
	 */
	public void setDetailsTable(List<OpProdDynmDetailsLogVO> detailsTable) {
		this.detailsTable = detailsTable;
	}

}
