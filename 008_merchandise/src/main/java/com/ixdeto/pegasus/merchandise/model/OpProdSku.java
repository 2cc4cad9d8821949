/*
 * A plain mutable bean; every field starts null and is stored exactly as set, with no validation.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of op_prod_sku: one spv of a product.
 */
public class OpProdSku implements Serializable {

	/**
	 * The value is fixed, so objects serialized before a field is added or removed still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long productId;
	private String skuCode;
	/**
	 * Compare prices with compareTo, not equals, because BigDecimal.equals also compares scale:
	 * 10.0 and 10.00 are not equal.
	 */
	private BigDecimal salesPrice;
	private Integer minAmount;
	/**
	 * This is a Boolean, not a boolean, so it can be null, and testing it directly in an if throws
	 * NullPointerException.
	 */
	private Boolean combined;
	private Integer status;
	private Date createTime;
	private Date updateTime;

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

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public Integer getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(Integer minAmount) {
		this.minAmount = minAmount;
	}

	public Boolean getCombined() {
		return combined;
	}

	public void setCombined(Boolean combined) {
		this.combined = combined;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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
