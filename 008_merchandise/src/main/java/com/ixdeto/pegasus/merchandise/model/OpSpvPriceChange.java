/*
 * A plain mutable bean: fields are stored unchanged, with no validation, and stay null until set.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of op_spv_price_change: a spv sales price waiting for or past audit.
 */
public class OpSpvPriceChange implements Serializable {

	/**
	 * The value is fixed, so objects serialized before a field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long spvId;
	private Long productId;
	/**
	 * Compare this price with compareTo, because BigDecimal.equals treats 5.0 and 5.00 as
	 * different.
	 */
	private BigDecimal salesPrice;
	/**
	 * Any Integer is accepted, including null; nothing here restricts it to known status values.
	 */
	private Integer changeStatus;
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSpvId() {
		return spvId;
	}

	public void setSpvId(Long spvId) {
		this.spvId = spvId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public Integer getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(Integer changeStatus) {
		this.changeStatus = changeStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
