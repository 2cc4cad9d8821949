/*
 * Carries one sku's stock figures for a city, together with a name and a Redis key, as plain
 * fields with getters and setters.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpLimitSkuVO {

	private String skuCode; //erp商品编码
	private String city; //城市
	private String name;
	private int totalQuantity; //库存
	private int sellQuantity; //已售
	/**
	 * quantity is stored, not derived. With totalQuantity 100 and sellQuantity 30, it holds 70
	 * only if a caller sets it so. No setter links the three counts, and all of them default to 0.
	 */
	private int quantity; //剩余库存
	private String redisKey; //redis锁的key

	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(int totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public int getSellQuantity() {
		return sellQuantity;
	}
	public void setSellQuantity(int sellQuantity) {
		this.sellQuantity = sellQuantity;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getRedisKey() {
		return redisKey;
	}
	public void setRedisKey(String redisKey) {
		this.redisKey = redisKey;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
