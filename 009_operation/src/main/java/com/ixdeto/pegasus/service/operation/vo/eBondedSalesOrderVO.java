/*
 * Holds one bonded sales order for listing or searching. It has the same order, package, channel,
 * member, payment, customs and receipt fields as the package receipt view, plus a notice text and
 * the buyer's name and ID card number. Extending BaseQueryCond lets one object serve as both a
 * result row and a query condition. Accessors simply read or write their fields, with no
 * validation, defaults or conversion.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.BaseQueryCond;

import java.math.BigDecimal;
import java.util.Date;

public class eBondedSalesOrderVO extends BaseQueryCond{


	/**
	 * Fixed at 1 and exposed through the static getSerialversionuid. If serialization is used, it
	 * compares this value to match stored objects to the class.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long soId;
	private String soCode;
	private String packageCode;
	private String referenceCode;
	/**
	 * salesOrderStatus, customsStateus and receiptStateus are Integer codes that this class gives
	 * no meaning to, and null marks a value that was never set.
	 */
	private Integer salesOrderStatus; 
	/**
	 * The pay time is a mutable Date handed out by reference, so edits to the returned object show
	 * up here.
	 */
	private Date payTime;
	private Integer crossBorderFlag;
	//渠道信息
	private String channelCode;
	private String channelName;
	
	//会员信息
	private String memberCode;
	//订单支付信息
	private BigDecimal totalAmount;
	/**
	 * Both amounts are BigDecimal, which keeps exact decimal values. Nothing here checks that the
	 * paid amount does not exceed the total.
	 */
	private BigDecimal acturalPaid;
	
	private Integer paymentType;
	private Integer customsStateus;
	private Integer receiptStateus;
	private String noitInfo;
	private Date buyerBillTime;
	private String buyerName;
	/**
	 * The buyer name and ID card number are held as plain strings with no format check.
	 */
	private String buyerIdcard;
	
	
	
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getBuyerIdcard() {
		return buyerIdcard;
	}
	public void setBuyerIdcard(String buyerIdcard) {
		this.buyerIdcard = buyerIdcard;
	}
	public String getNoitInfo() {
		return noitInfo;
	}
	public void setNoitInfo(String noitInfo) {
		this.noitInfo = noitInfo;
	}
	public Long getSoId() {
		return soId;
	}
	public void setSoId(Long soId) {
		this.soId = soId;
	}
	public String getSoCode() {
		return soCode;
	}
	public void setSoCode(String soCode) {
		this.soCode = soCode;
	}
	public String getPackageCode() {
		return packageCode;
	}
	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public Integer getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}
	public Integer getCustomsStateus() {
		return customsStateus;
	}
	public void setCustomsStateus(Integer customsStateus) {
		this.customsStateus = customsStateus;
	}
	public Integer getReceiptStateus() {
		return receiptStateus;
	}
	public void setReceiptStateus(Integer receiptStateus) {
		this.receiptStateus = receiptStateus;
	}
	public Date getBuyerBillTime() {
		return buyerBillTime;
	}
	public void setBuyerBillTime(Date buyerBillTime) {
		this.buyerBillTime = buyerBillTime;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public BigDecimal getActuralPaid() {
		return acturalPaid;
	}
	public void setActuralPaid(BigDecimal acturalPaid) {
		this.acturalPaid = acturalPaid;
	}
	public Integer getSalesOrderStatus() {
		return salesOrderStatus;
	}
	public void setSalesOrderStatus(Integer salesOrderStatus) {
		this.salesOrderStatus = salesOrderStatus;
	}
	public Date getPayTime() {
		return payTime;
	}
	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}
	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}
	public String getReferenceCode() {
		return referenceCode;
	}
	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}
	
}
