/*
 * Carries the inputs for pricing products as a mutable holder behind the PriceCalculateContext
 * interface: the member, access way, channel, and a map from each product pack to its original
 * price. Callers fill it through the setters, and the price calculation reads it back through the
 * overridden getters.
 */
package com.ixdeto.pegasus.component.price;

import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.util.AccessWay;

import java.util.Map;

/**
 * Fields start null, and each getter returns the field as stored with no default or check. The map
 * reference is kept as passed, so later changes by the caller show through the getter.
 */
public class PriceCalculateContextForProduct implements PriceCalculateContext {
	private Member member;
	private AccessWay accessWay;
	private Channel channel;
	/** 计算价格的商品包与原价对应关系 */
	private Map<ProductPack, Double> packAndOriginalPrice;

	@Override
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	@Override
	public AccessWay getAccessWay() {
		return accessWay;
	}
	public void setAccessWay(AccessWay accessWay) {
		this.accessWay = accessWay;
	}
	@Override
	public Map<ProductPack, Double> getPackAndOriginalPrice() {
		return packAndOriginalPrice;
	}
	public void setPackAndOriginalPrice(Map<ProductPack, Double> packAndOriginalPrice) {
		this.packAndOriginalPrice = packAndOriginalPrice;
	}
	@Override
	public Channel getChannel() {
		return channel;
	}
	public void setChannel(Channel channel) {
		this.channel = channel;
	}
	
}
