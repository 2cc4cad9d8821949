/*
 * Holds one store's trading figures for one day: a store code, a date, two counts and four
 * text-valued money or average fields. The fields are named with a leading capital, so the setters
 * can assign them without using this, because the parameter names differ only in case.
 */
package com.ixdeto.pegasus.service.operation.vo;

/**
 * 各门店日交易实体
 * 
 */
public class StoreDailyTrading {

	private String ShopCode;        // 门店编号
	private String SaleDate;        // 日期
	private int SaleNum;            // 销售数量
	private int SaleQty;            // 商品数量
	/**
	 * Money and average values are kept as strings, so any rounding or formatting was fixed by
	 * whoever set them, and no arithmetic happens here.
	 */
	private String SaleMoney;       // 销售原价
	private String SaleDiscountMoney;  // 销售实际金额
	private String AvgPrice;        // 平均客单价
	private String AvgDiscount;     // 平均折扣率
	
	public String getShopCode() {
		return ShopCode;
	}
	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}
	public String getSaleDate() {
		return SaleDate;
	}
	public void setSaleDate(String saleDate) {
		SaleDate = saleDate;
	}
	public int getSaleNum() {
		return SaleNum;
	}
	public void setSaleNum(int saleNum) {
		SaleNum = saleNum;
	}
	public int getSaleQty() {
		return SaleQty;
	}
	public void setSaleQty(int saleQty) {
		SaleQty = saleQty;
	}
	public String getSaleMoney() {
		return SaleMoney;
	}
	public void setSaleMoney(String saleMoney) {
		SaleMoney = saleMoney;
	}
	public String getSaleDiscountMoney() {
		return SaleDiscountMoney;
	}
	public void setSaleDiscountMoney(String saleDiscountMoney) {
		SaleDiscountMoney = saleDiscountMoney;
	}
	public String getAvgPrice() {
		return AvgPrice;
	}
	public void setAvgPrice(String avgPrice) {
		AvgPrice = avgPrice;
	}
	public String getAvgDiscount() {
		return AvgDiscount;
	}
	public void setAvgDiscount(String avgDiscount) {
		AvgDiscount = avgDiscount;
	}

}
