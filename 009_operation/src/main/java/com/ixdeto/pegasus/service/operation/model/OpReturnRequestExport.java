/*
 * Flattens one after-sale request line for spreadsheet export: channel, request and sales order
 * codes, payment and return dates, member, sku and product details, the several refund money
 * parts, status codes and the received and damaged quantities. All accessors store and return
 * values unchanged, with no trimming or defaults. getReturnStatusName maps the numeric return
 * status to a Chinese label by comparing it with the status constants on OpReturnRequest, and
 * toString prints a subset of the fields.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 售后导出实体类,含实际到库商品数量和实际破损商品数量(提供给excel表格展示使用)
 */
public class OpReturnRequestExport {
	private String channelName;
    private String returnRequestCode;
	private String salesOrderCode;
	private Date payTime;
	/**
	 * Numeric code returned raw; unlike returnStatus, no label mapping for it exists in this
	 * class.
	 */
	private Integer payType;
    private Date returnTime;
    private Integer isChange;
	private String memberCode;
	private BigDecimal unitPriceAfterApt;
    private String skuCode;
    private String productName;
	private String categoryName;
    private BigDecimal salePrice;
    /**
     * amount is a whole-number Integer while the money fields use BigDecimal. Nothing here relates
     * amount to salePrice, returnAmount or totalAmount, so any consistency between them is up to
     * whoever fills the object.
     */
    private Integer amount;
    private BigDecimal returnAmount;
    private BigDecimal totalAmount;
    private Integer isCrossBorder;
    private BigDecimal returnGiftCardAmount;
	private String refundReason;
	private String outerRefundReason;
	private String remark;
    /**
     * Exported only as its raw code; this class has no label mapping for refundStatus.
     */
    private Integer refundStatus;
    private Integer returnStatus;
    private Integer aftersaleType;
    private BigDecimal refundCarriageAmount;
    private BigDecimal refundLimitFeeAmount;
	private BigDecimal refundPredeposit;
	/**
	 * allAmount is set by the caller and is not computed from the refund parts above, so it can
	 * disagree with their sum.
	 */
	private BigDecimal allAmount;
	private String skuName;
	private String deliveryCode;
	private String outerRefundId;
	
    //*****************************报表excel需要展示的字段**********************//
	private Integer receivedQuantity;//实际到库数量
	private Integer damagedQuantity;//实际破损数量

	public String getMemberCode() {
		return memberCode;
	}
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
	public BigDecimal getUnitPriceAfterApt() {
		return unitPriceAfterApt;
	}
	public void setUnitPriceAfterApt(BigDecimal unitPriceAfterApt) {
		this.unitPriceAfterApt = unitPriceAfterApt;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getReturnRequestCode() {
		return returnRequestCode;
	}
	public void setReturnRequestCode(String returnRequestCode) {
		this.returnRequestCode = returnRequestCode;
	}
	public String getSalesOrderCode() {
		return salesOrderCode;
	}
	public void setSalesOrderCode(String salesOrderCode) {
		this.salesOrderCode = salesOrderCode;
	}
	public Date getPayTime() {
		return payTime;
	}
	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
	public Integer getPayType() {
		return payType;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	public Date getReturnTime() {
		return returnTime;
	}
	public void setReturnTime(Date returnTime) {
		this.returnTime = returnTime;
	}
	public Integer getIsChange() {
		return isChange;
	}
	public void setIsChange(Integer isChange) {
		this.isChange = isChange;
	}
	public String getSkuCode() {
		return skuCode;
	}
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public BigDecimal getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(BigDecimal salePrice) {
		this.salePrice = salePrice;
	}
	public Integer getAmount() {
		return amount;
	}
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public BigDecimal getReturnAmount() {
		return returnAmount;
	}
	public void setReturnAmount(BigDecimal returnAmount) {
		this.returnAmount = returnAmount;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public Integer getIsCrossBorder() {
		return isCrossBorder;
	}
	public void setIsCrossBorder(Integer isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}
	public BigDecimal getReturnGiftCardAmount() {
		return returnGiftCardAmount;
	}
	public void setReturnGiftCardAmount(BigDecimal returnGiftCardAmount) {
		this.returnGiftCardAmount = returnGiftCardAmount;
	}
	public String getRefundReason() {
		return refundReason;
	}
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(Integer refundStatus) {
		this.refundStatus = refundStatus;
	}
	public Integer getReturnStatus() {
		return returnStatus;
	}
	public void setReturnStatus(Integer returnStatus) {
		this.returnStatus = returnStatus;
	}
	public Integer getAftersaleType() {
		return aftersaleType;
	}

	public void setAftersaleType(Integer aftersaleType) {
		this.aftersaleType = aftersaleType;
	}

	public BigDecimal getRefundCarriageAmount() {
		return refundCarriageAmount;
	}

	public void setRefundCarriageAmount(BigDecimal refundCarriageAmount) {
		this.refundCarriageAmount = refundCarriageAmount;
	}

	public BigDecimal getRefundLimitFeeAmount() {
		return refundLimitFeeAmount;
	}

	public void setRefundLimitFeeAmount(BigDecimal refundLimitFeeAmount) {
		this.refundLimitFeeAmount = refundLimitFeeAmount;
	}

	public BigDecimal getRefundPredeposit() {
		return refundPredeposit;
	}

	public void setRefundPredeposit(BigDecimal refundPredeposit) {
		this.refundPredeposit = refundPredeposit;
	}

	public BigDecimal getAllAmount() {
		return allAmount;
	}

	public void setAllAmount(BigDecimal allAmount) {
		this.allAmount = allAmount;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}

	public String getOuterRefundId() {
		return outerRefundId;
	}

	public void setOuterRefundId(String outerRefundId) {
		this.outerRefundId = outerRefundId;
	}

	public String getOuterRefundReason() {
		return outerRefundReason;
	}

	public void setOuterRefundReason(String outerRefundReason) {
		this.outerRefundReason = outerRefundReason;
	}

	public Integer getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(Integer receivedQuantity) {
		// receivedQuantity and damagedQuantity are independent; nothing here checks that damaged
		// stays within received or that either matches amount.
		this.receivedQuantity = receivedQuantity;
	}

	public Integer getDamagedQuantity() {
		return damagedQuantity;
	}

	public void setDamagedQuantity(Integer damagedQuantity) {
		this.damagedQuantity = damagedQuantity;
	}

	/**
	 * Compares returnStatus with each of the ten OpReturnRequest constants in turn and returns the
	 * label of the first match, so a status equal to STATUS_FINISHED yields 完成. If two constants
	 * shared a value, the earlier label in the chain would win. A null status, or a value matching
	 * none of the constants, yields an empty string, so an unknown code gives a blank cell instead
	 * of an exception. Using equals compares by value, so the match does not depend on whether the
	 * boxed Integer instances are shared.
	 */
	public String getReturnStatusName() {
		return returnStatus == null ? "" : (returnStatus.equals(OpReturnRequest.STATUS_CANCLE) ? "关闭"
				:( returnStatus.equals(OpReturnRequest.STATUS_CREATE) ? "发起"
				: (returnStatus.equals(OpReturnRequest.STATUS_WAITING_CHECK) ? "待处理"
				: (returnStatus.equals(OpReturnRequest.STATUS_WAITING_RECEIVE) ? "待入库"
				: (returnStatus.equals(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE) ? "待审核入库情况"
				: (returnStatus.equals(OpReturnRequest.STATUS_WAITING_REFUND) ? "待退款"
				: (returnStatus.equals(OpReturnRequest.STATUS_SELLEL_REFUSE) ? "卖家拒绝"
				: (returnStatus.equals(OpReturnRequest.STATUS_BUYER_DELIVER) ? "待买家发货"
				: (returnStatus.equals(OpReturnRequest.STATUS_SELLEL_DELIVERY) ? "待商家收货"
				: (returnStatus.equals(OpReturnRequest.STATUS_FINISHED) ? "完成" : ""))))))))));
	}

	@Override
	public String toString() {
		// Lists only the fields from channelName through refundStatus, in declaration order.
		// memberCode, unitPriceAfterApt, outerRefundReason, returnStatus, aftersaleType, the
		// carriage, limit-fee and predeposit refunds, allAmount, skuName, deliveryCode,
		// outerRefundId and both quantities are left out. String fields are wrapped in single
		// quotes except refundReason and remark, and null fields print as null.
		return "OpReturnRequestExport{" +
				"channelName='" + channelName + '\'' +
				", returnRequestCode='" + returnRequestCode + '\'' +
				", salesOrderCode='" + salesOrderCode + '\'' +
				", payTime=" + payTime +
				", payType=" + payType +
				", returnTime=" + returnTime +
				", isChange=" + isChange +
				", skuCode='" + skuCode + '\'' +
				", productName='" + productName + '\'' +
				", categoryName='" + categoryName + '\'' +
				", salePrice=" + salePrice +
				", amount=" + amount +
				", returnAmount=" + returnAmount +
				", totalAmount=" + totalAmount +
				", isCrossBorder=" + isCrossBorder +
				", returnGiftCardAmount=" + returnGiftCardAmount +
				", refundReason=" + refundReason +
				", remark=" + remark +
				", refundStatus=" + refundStatus +
				'}';
	}
}
