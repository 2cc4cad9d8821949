/*
 * Carries the amounts of one payment method on an order as BigDecimal values. It holds what was
 * paid, deducted and discounted, plus three refund buckets: already refunded, refund in progress
 * and still refundable. Each bucket is split again into actual paid, payment discount and
 * deduction parts. Every field is set and read through plain accessors, and nothing in the class
 * computes, checks or links one amount to another, so whoever fills it must keep totals
 * consistent. Every amount starts as null.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable so instances can pass through Java serialization; every field type here
 * (Integer, String, BigDecimal) is itself serializable.
 */
public class OpScmSoOrderPayVO implements Serializable{

    /**
     * Fixed stream identifier: changing it makes objects serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4656982652107750288L;
	// 支付方式
    private Integer payType;

    /**
     * Text kept beside payType; the class does not derive one from the other, so both must be set.
     */
    private String payName;
    // 支付金额
    private BigDecimal payAmount;

    // 抵扣金额
    private BigDecimal deductionAmount;

    // 支付优惠金额
    private BigDecimal payDiscountAmount;
    // 已退款
    private BigDecimal alreadyReturn;

    // 已退款-实付金额
    private BigDecimal alreadyReturnActualPayAmount;

    // 已退款-支付优惠金额
    private BigDecimal alreadyReturnPayDiscount;

    // 已退款-抵扣金额
    private BigDecimal alreadyReturnDeduction;
    // 退款中的金额
    private BigDecimal progressReturn;

    // 退款中的-实付金额
    private BigDecimal progressReturnActualPayAmount;

    // 退款中的-支付优惠金额
    private BigDecimal progressReturnPayDiscount;

    // 退款中的-抵扣金额
    private BigDecimal progressReturnDeduction;

    // 可退款的金额(剩余可退款金额)
    private BigDecimal remainReturn;

    // 可退款的-支付优惠金额
    private BigDecimal remainReturnPayDiscount;

    // 可退款的-实付金额
    private BigDecimal remainReturnActualPayAmount;

    // 可退款的-抵扣金额
    private BigDecimal remainReturnDeduction;
    
    // 实付金额
    private BigDecimal actualPayAmount;

	/**
	 * Returns the boxed code, which is null until setPayType has run; unboxing it into an int
	 * while unset throws NullPointerException.
	 */
	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	/**
	 * BigDecimal is immutable, so handing out the stored reference cannot let a caller change this
	 * amount.
	 */
	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public BigDecimal getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(BigDecimal deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	/**
	 * Total refunded so far; its actual-paid, discount and deduction parts sit in the three
	 * alreadyReturn* fields, which are set separately and never summed here.
	 */
	public BigDecimal getAlreadyReturn() {
		return alreadyReturn;
	}

	public void setAlreadyReturn(BigDecimal alreadyReturn) {
		this.alreadyReturn = alreadyReturn;
	}

	public BigDecimal getAlreadyReturnDeduction() {
		return alreadyReturnDeduction;
	}

	public void setAlreadyReturnDeduction(BigDecimal alreadyReturnDeduction) {
		this.alreadyReturnDeduction = alreadyReturnDeduction;
	}

	public BigDecimal getProgressReturn() {
		return progressReturn;
	}

	public void setProgressReturn(BigDecimal progressReturn) {
		this.progressReturn = progressReturn;
	}

	public BigDecimal getProgressReturnDeduction() {
		return progressReturnDeduction;
	}

	public void setProgressReturnDeduction(BigDecimal progressReturnDeduction) {
		this.progressReturnDeduction = progressReturnDeduction;
	}

	/**
	 * The remaining refundable amount is stored, not computed from payAmount minus the refunded
	 * and in-progress amounts, so it goes stale unless the caller resets it.
	 */
	public BigDecimal getRemainReturn() {
		return remainReturn;
	}

	public void setRemainReturn(BigDecimal remainReturn) {
		this.remainReturn = remainReturn;
	}

	public BigDecimal getRemainReturnDeduction() {
		return remainReturnDeduction;
	}

	public void setRemainReturnDeduction(BigDecimal remainReturnDeduction) {
		this.remainReturnDeduction = remainReturnDeduction;
	}

	public BigDecimal getActualPayAmount() {
		return actualPayAmount;
	}

	public void setActualPayAmount(BigDecimal actualPayAmount) {
		this.actualPayAmount = actualPayAmount;
	}

	public BigDecimal getPayDiscountAmount() {
		return payDiscountAmount;
	}

	public void setPayDiscountAmount(BigDecimal payDiscountAmount) {
		this.payDiscountAmount = payDiscountAmount;
	}

	public BigDecimal getAlreadyReturnPayDiscount() {
		return alreadyReturnPayDiscount;
	}

	public void setAlreadyReturnPayDiscount(BigDecimal alreadyReturnPayDiscount) {
		this.alreadyReturnPayDiscount = alreadyReturnPayDiscount;
	}

	public BigDecimal getProgressReturnPayDiscount() {
		return progressReturnPayDiscount;
	}

	public void setProgressReturnPayDiscount(BigDecimal progressReturnPayDiscount) {
		this.progressReturnPayDiscount = progressReturnPayDiscount;
	}

	public BigDecimal getRemainReturnPayDiscount() {
		return remainReturnPayDiscount;
	}

	public void setRemainReturnPayDiscount(BigDecimal remainReturnPayDiscount) {
		this.remainReturnPayDiscount = remainReturnPayDiscount;
	}

	public BigDecimal getAlreadyReturnActualPayAmount() {
		return alreadyReturnActualPayAmount;
	}

	public void setAlreadyReturnActualPayAmount(BigDecimal alreadyReturnActualPayAmount) {
		this.alreadyReturnActualPayAmount = alreadyReturnActualPayAmount;
	}

	public BigDecimal getProgressReturnActualPayAmount() {
		return progressReturnActualPayAmount;
	}

	public void setProgressReturnActualPayAmount(BigDecimal progressReturnActualPayAmount) {
		this.progressReturnActualPayAmount = progressReturnActualPayAmount;
	}

	public BigDecimal getRemainReturnActualPayAmount() {
		return remainReturnActualPayAmount;
	}

	public void setRemainReturnActualPayAmount(BigDecimal remainReturnActualPayAmount) {
		this.remainReturnActualPayAmount = remainReturnActualPayAmount;
	}
}
