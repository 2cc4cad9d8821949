/*
 * Pairs a package id and a package SKU id with a free content string; it has only getters and
 * setters.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpPackageSkuCustomizationInfo {
	private Long packageId;
	private Long packageSkuId;
	private String content;

	public Long getPackageId() {
		return packageId;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public Long getPackageSkuId() {
		return packageSkuId;
	}

	public void setPackageSkuId(Long packageSkuId) {
		this.packageSkuId = packageSkuId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
