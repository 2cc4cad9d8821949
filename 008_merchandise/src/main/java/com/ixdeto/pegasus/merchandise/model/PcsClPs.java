package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of pcs_cl_ps: a SKU code queued for refreshing its public product data.
 */
public class PcsClPs implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String skuCode;
	private Integer intoStockType;
	private Date createTime;
	private Integer changeSource;
	private String code;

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

	public Integer getIntoStockType() {
		return intoStockType;
	}

	public void setIntoStockType(Integer intoStockType) {
		this.intoStockType = intoStockType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getChangeSource() {
		return changeSource;
	}

	public void setChangeSource(Integer changeSource) {
		this.changeSource = changeSource;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
