/*
 * Carries one row of an online member sales report, pairing a sales order's fields with one SKU
 * line, the buying member's profile and the delivery estimates. Each field is private with a plain
 * getter and setter. The class has no other behaviour, so callers fill and read it one field at a
 * time and nothing here checks that the values agree with each other.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

/**
 * Every field is a boxed type, so any of them can be null when a row has no value for it. Callers
 * that unbox quantity, the status or the coded fields into primitives need to check for null
 * first.
 */
public class OnlineMemberSalesReportVO {
	
	private String soCode;	//销售单号
	private String soChannelCode;	//渠道code
	private Date soCreateTime;		//创建时间
	private Integer soStatus;		//销售订单状态
	private String skuCode;		//skuCode
	private String skuName;		//skuName
	private Integer quantity;		//购买数量
	/**
	 * Both prices are Double, so sums over many rows carry binary floating point rounding. The
	 * post-discount price sits beside the original price rather than replacing it.
	 */
	private Double totalPrice;		//订单价格
	private Double totalPriceAfterApt;		//折扣之后的订单价格
	private String memberCode;		// 会员编码
	private Date registerTime;		//会员注册时间
	private Integer memberLevel;	//会员等级
	private Integer registerSource;		//注册来源
	private Integer gender;		//会员性别
	/**
	 * The area id is held as text, while the other coded member fields are Integers.
	 */
	private String district;		//收货地址区域id
	/**
	 * The first-purchase marker is an Integer code, not a boolean. This class does not define
	 * which values mean yes or no.
	 */
	private Integer isFirstOrder;		//是否首购
	/**
	 * Unlike soCreateTime and registerTime, the two delivery estimates are stored as text. No
	 * formatting or parsing happens here, so their layout is whatever the caller set.
	 */
	private String planedDeliveryDate ;  //预计发货时间
    private String expectReceiveDate ;  //预估收货时间
    
	public String getSoCode() {
		return soCode;
	}
	public void setSoCode(String soCode) {
		this.soCode = soCode;
	}
	public String getSoChannelCode() {
		return soChannelCode;
	}
	public void setSoChannelCode(String soChannelCode) {
		this.soChannelCode = soChannelCode;
	}
	public Date getSoCreateTime() {
		return soCreateTime;
	}
	public void setSoCreateTime(Date soCreateTime) {
		this.soCreateTime = soCreateTime;
	}
	public Integer getSoStatus() {
		return soStatus;
	}
	public void setSoStatus(Integer soStatus) {
		this.soStatus = soStatus;
	}
	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
	public Date getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}
	public Integer getMemberLevel() {
		return memberLevel;
	}
	public void setMemberLevel(Integer memberLevel) {
		this.memberLevel = memberLevel;
	}
	public Integer getRegisterSource() {
		return registerSource;
	}
	public void setRegisterSource(Integer registerSource) {
		this.registerSource = registerSource;
	}
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public Integer getIsFirstOrder() {
		return isFirstOrder;
	}
	public void setIsFirstOrder(Integer isFirstOrder) {
		this.isFirstOrder = isFirstOrder;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}
	public void setPlanedDeliveryDate(String planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}
	public String getExpectReceiveDate() {
		return expectReceiveDate;
	}
	public void setExpectReceiveDate(String expectReceiveDate) {
		this.expectReceiveDate = expectReceiveDate;
	}
	public String getSkuName() {
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	public Double getTotalPriceAfterApt() {
		return totalPriceAfterApt;
	}
	public void setTotalPriceAfterApt(Double totalPriceAfterApt) {
		this.totalPriceAfterApt = totalPriceAfterApt;
	}    
	 
}
