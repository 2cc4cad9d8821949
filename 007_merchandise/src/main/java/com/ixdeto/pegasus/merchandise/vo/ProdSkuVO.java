/*
 * Links one SKU code to a product, by id and by code, and to a tag, by code and name, with a sort
 * order and an active flag. The bean only stores what callers set.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A product SKU as bound to a nine-grid tag.
 */
public class ProdSkuVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Product id and product code are stored separately and not kept in step, so a change to one
	 * needs the other set too.
	 */
	private Long prodId;
	private String prodCode;
	private String skuCode;
	/**
	 * tagName is a copy kept beside tagCode; setting the code alone leaves the old name.
	 */
	private String tagCode;
	private String tagName;
	private Integer sort;
	private Integer active;
	/**
	 * Getters return these same Date instances, so changing a returned Date changes this record.
	 */
	private Date createTime;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProdId() {
		return prodId;
	}

	public void setProdId(Long prodId) {
		this.prodId = prodId;
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getTagCode() {
		return tagCode;
	}

	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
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
}
