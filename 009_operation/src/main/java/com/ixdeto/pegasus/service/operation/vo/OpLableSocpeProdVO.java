/*
 * Carries a product's code, Chinese name and unit sales price, all as strings, so the price is
 * neither parsed nor validated here.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;

public class OpLableSocpeProdVO implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 5964749377949513162L;
	/**
	 * 商品编码
	 */
	private String prodCode;
	/**
	 * 产品名称
	 */
	private String prodNameCN;
	
	/**
	 * 商品单价
	 */
	private String skuSalesPrice;

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getProdNameCN() {
		return prodNameCN;
	}

	public void setProdNameCN(String prodNameCN) {
		this.prodNameCN = prodNameCN;
	}

	public String getSkuSalesPrice() {
		return skuSalesPrice;
	}

	public void setSkuSalesPrice(String skuSalesPrice) {
		this.skuSalesPrice = skuSalesPrice;
	}
	
}
