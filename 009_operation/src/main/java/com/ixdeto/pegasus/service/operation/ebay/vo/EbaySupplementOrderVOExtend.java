/*
 * Extends the eBay supplement order value object with a verified mobile number and a registration
 * mobile number, and holds package id and cross-border flag in fields of its own.
 */
package com.ixdeto.pegasus.service.operation.ebay.vo;

import java.io.Serializable;

public class EbaySupplementOrderVOExtend extends EbaySupplementOrderVO implements Serializable {

	private String verifiedMobile;//已验证的手机号
	private String registMobile;//注册手机号
	private Long packageId;//包裹id
	private Integer crossBorderFlag; //跨境进出口标志

	public String getVerifiedMobile() {
		return verifiedMobile;
	}
	public void setVerifiedMobile(String verifiedMobile) {
		this.verifiedMobile = verifiedMobile;
	}
	public String getRegistMobile() {
		return registMobile;
	}
	public void setRegistMobile(String registMobile) {
		this.registMobile = registMobile;
	}
	/**
	 * Overrides the parent accessor, so callers holding this object as the parent type read and
	 * write this subclass field.
	 */
	@Override
	public Long getPackageId() {
		return packageId;
	}
	@Override
	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}
	@Override
	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}
	@Override
	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}
	
	
	
	
}
