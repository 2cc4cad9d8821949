/*
 * Holds one sale line (product identifiers, prices, quantity, amount and salesperson) as plain
 * String fields, read and written through getters and setters that do no checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class Dtls {
		
	private String prodCode;		// 商品编码
	private String prodUID;			// 商品条码
	/**
	 * Prices, quantity and amount are Strings, so nothing here parses or checks them; a caller
	 * that sums or compares them must convert them first, and handle null or non-numeric text.
	 */
	private String retailPrice;		// 零售价
	private String salePrice;		// 销售价
	private String saleQty;			// 销售数量
	private String saleMoney;		// 销售金额
	private String salerCode;		// 导购员码
	
	public String getProdCode() {
		return prodCode;
	}
	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}
	public String getProdUID() {
		return prodUID;
	}
	public void setProdUID(String prodUID) {
		this.prodUID = prodUID;
	}
	public String getRetailPrice() {
		return retailPrice;
	}
	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public String getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
	public String getSaleMoney() {
		return saleMoney;
	}
	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}
	public String getSalerCode() {
		return salerCode;
	}
	public void setSalerCode(String salerCode) {
		this.salerCode = salerCode;
	}
	
	
	
	
	
}
