/*
 * Pairs a package SKU id with a goods id; both are plain Long fields, set without checks, and
 * either may be null.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoPackageSkuThirdpartyInfo {
	private Long packageSkuId;
	private Long goodsId;
	
	public Long getPackageSkuId() {
		return packageSkuId;
	}
	public void setPackageSkuId(Long packageSkuId) {
		this.packageSkuId = packageSkuId;
	}
	public Long getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
}
