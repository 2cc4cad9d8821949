/*
 * Describes one line of goods inside a package: a name, a quantity and a unit price, plus a
 * linkage text that pairs names with quantities.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import java.math.BigDecimal;

/**
 * 商品
 */
public class Goods {
	private String CommodityLinkage;//商品名及数量一一对应
	private String Commodity;//商品名称
	private Integer CommodityNum; //商品数量
	/**
	 * BigDecimal keeps the price exact, unlike the String amounts in Order; the field stays null
	 * until it is set.
	 */
	private BigDecimal CommodityUnitPrice; //商品单价,有关税时需要
	public String getCommodityLinkage() {
		return CommodityLinkage;
	}
	public void setCommodityLinkage(String commodityLinkage) {
		CommodityLinkage = commodityLinkage;
	}
	public String getCommodity() {
		return Commodity;
	}
	public void setCommodity(String commodity) {
		Commodity = commodity;
	}
	public Integer getCommodityNum() {
		return CommodityNum;
	}
	public void setCommodityNum(Integer commodityNum) {
		CommodityNum = commodityNum;
	}
	public BigDecimal getCommodityUnitPrice() {
		return CommodityUnitPrice;
	}
	public void setCommodityUnitPrice(BigDecimal commodityUnitPrice) {
		CommodityUnitPrice = commodityUnitPrice;
	} 
	
	
}
