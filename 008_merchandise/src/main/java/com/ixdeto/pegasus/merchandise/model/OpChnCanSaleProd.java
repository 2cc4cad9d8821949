/*
 * A plain mutable bean whose setters store values unchanged and whose getters return them. Nothing
 * here checks a field or gives it a default.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of op_chn_can_sale_prod.
 */
public class OpChnCanSaleProd implements Serializable {

	/**
	 * The value is fixed, so objects serialized before a field change still deserialize, with any
	 * missing field left null.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String channelCode;
	private Long productId;
	/**
	 * These are held as opaque strings; this class neither parses nor checks what they contain.
	 */
	private String canSaleSku;
	private String canSeeSku;
	/**
	 * This Integer may be null, and unboxing a null into an int throws NullPointerException.
	 */
	private Integer onShelf;
	private Date createTime;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getCanSaleSku() {
		return canSaleSku;
	}

	public void setCanSaleSku(String canSaleSku) {
		this.canSaleSku = canSaleSku;
	}

	public String getCanSeeSku() {
		return canSeeSku;
	}

	public void setCanSeeSku(String canSeeSku) {
		this.canSeeSku = canSeeSku;
	}

	public Integer getOnShelf() {
		return onShelf;
	}

	public void setOnShelf(Integer onShelf) {
		this.onShelf = onShelf;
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
