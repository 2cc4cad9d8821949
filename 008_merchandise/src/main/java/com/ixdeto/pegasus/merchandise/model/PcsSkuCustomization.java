/*
 * A plain mutable bean whose setters store values unchanged and whose getters return them, with no
 * checks.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of pcs_sku_customization.
 */
public class PcsSkuCustomization implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * code and skuCode are independent strings, and setting one leaves the other unchanged.
	 */
	private String code;
	private String skuCode;
	private String name;
	private String content;
	/**
	 * This Integer may be null, and unboxing a null into an int throws NullPointerException.
	 */
	private Integer active;
	private Date createTime;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
