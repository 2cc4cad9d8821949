/*
 * Mutable implementation of Wait4HandlePackage. Code that builds it fills it through its setters,
 * and readers then use it only through the interface getters. The setters are not part of the
 * interface, so only code holding this concrete type can fill or change a package. Every field
 * starts null, and the getters return the stored references directly, including the mutable Date.
 */
package com.ixdeto.pegasus.service.operation.domain.impl;

import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;

import java.math.BigDecimal;
import java.util.Date;

public class Wait4HandlePackageImpl implements Wait4HandlePackage{
	
	private Long id;
	
	private String code;
	
	/**
	 * Detail text is held as one plain string with no structure enforced here.
	 */
	private String packageDetail;
	
	/**
	 * The stored Date is returned by reference, so a caller that changes it also changes this
	 * object.
	 */
	private Date expectReceiveDate;
	
	private String srcChannelName;
	
	private String desChannelName;
	
	/**
	 * Total price uses BigDecimal to keep exact decimal amounts.
	 */
	private BigDecimal totalPrice;
	
	private Long srcChannelId;

	/**
	 * The general remark and the package remark are separate fields, each with its own setter and
	 * getter.
	 */
	private String remark;

	private String packageRemark;

	/**
	 * The card type is stored as an Integer, so an unset value stays null rather than zero.
	 */
	private Integer packageCardType;

	private String deliveryDistrict;

    /**
     * The delivery time limit is kept only as descriptive text, not as a date or duration.
     */
    private String limitDeliveryTimeDesc;

	public void setId(Long id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPackageDetail(String packageDetail) {
		this.packageDetail = packageDetail;
	}

	public void setExpectReceiveDate(Date expectReceiveDate) {
		this.expectReceiveDate = expectReceiveDate;
	}

	public void setSrcChannelName(String srcChannelName) {
		this.srcChannelName = srcChannelName;
	}

	public void setDesChannelName(String desChannelName) {
		this.desChannelName = desChannelName;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setSrcChannelId(Long srcChannelId) {
		this.srcChannelId = srcChannelId;
	}

	public void setPackageCardType(Integer packageCardType) {
		this.packageCardType = packageCardType;
	}

	public void setDeliveryDistrict(String deliveryDistrict) {
		this.deliveryDistrict = deliveryDistrict;
	}

	public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
		this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
	}

	/**
	 * Getters below only return the fields, with no defaults or formatting, so a null set or never
	 * set reads back as null.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public Date getExpectReceiveDate() {
		return expectReceiveDate;
	}

	@Override
	public String getPackageDetail() {
		return packageDetail;
	}

	@Override
	public String getSrcChannelName() {
		return srcChannelName;
	}

	@Override
	public String getDesChannelName() {
		return desChannelName;
	}

	@Override
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	@Override
	public Long getSrcChannelId() {
		return srcChannelId;
	}

	@Override
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String getPackageRemark() {
		return packageRemark;
	}

	public void setPackageRemark(String packageRemark) {
		this.packageRemark = packageRemark;
	}

	@Override
	public Integer getPackageCardType() {
		return packageCardType;
	}

	@Override
	public String getDeliveryDistrict() {
		return deliveryDistrict;
	}

	@Override
    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

}
