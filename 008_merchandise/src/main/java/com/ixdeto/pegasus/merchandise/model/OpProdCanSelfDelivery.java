/*
 * A plain mutable bean that pairs a product id with a channel code. Nothing here checks that
 * either value refers to an existing row.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of op_prod_can_self_delivery: a shop (channel) where the product can be picked up.
 */
public class OpProdCanSelfDelivery implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long productId;
	private String channelCode;
	/**
	 * The getter returns the stored Date itself, so a change made by a caller shows through.
	 */
	private Date createTime;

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

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
