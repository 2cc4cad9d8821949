/*
 * Mutable record of one product's listing in one channel: the product and channel ids, an on-shelf
 * flag and a creation time, exposed through the shared id and create-time getter interfaces.
 */
package com.ixdeto.pegasus.component.channel.product;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;

import java.util.Date;

public class ChannelProduct implements HasIdGetter.HasLongIdGetter,HasCreateTime{
	/**
	 * Boxed, so it can be null until assigned, whereas productId and channelId are primitives that
	 * default to 0.
	 */
	private Long id;
	private long productId;
	private long channelId;
	/**
	 * ChannelProductDaoImpl sets this to true only when the stored flag equals 1.
	 */
	private boolean onShelf;
	/**
	 * ChannelProductDaoImpl always sets this to null, so instances it builds carry no creation
	 * time.
	 */
	private Date createTime;
	
	@Override
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public Long getId() {
		return id;
	}
	
	public long getProductId() {
		return productId;
	}
	
	public long getChannelId() {
		return channelId;
	}
	
	public boolean isOnShelf() {
		return onShelf;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setProductId(long productId) {
		this.productId = productId;
	}
	
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}
	
	public void setOnShelf(boolean onShelf) {
		this.onShelf = onShelf;
	}
    
    public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
    @Override
	public String toString() {
		return "ChannelProduct [id=" + id + ", productId=" + productId
				+ ", channelId=" + channelId + ", onShelf=" + onShelf
				+ ", createTime=" + createTime + "]";
	}

}
