/*
 * Holds one row of a sales report by payment type and operator: return, payable, returned and
 * unreturned amounts, an order count and SKU quantities. It only stores values and does no
 * arithmetic of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

/** One row of a channel sales report; the amounts and counts start at zero, as the total row sums onto them. */
public class OpSalesReportVO {
    /**
     * Boxed and starts null, unlike the counters below.
     */
    private Integer paymentType;
    /**
     * Sharing BigDecimal.ZERO across rows does no harm because add returns a new value rather than
     * changing it; a running sum must be stored back with the setter, as in
     * setReturnAmount(getReturnAmount().add(x)).
     */
    private BigDecimal returnAmount = BigDecimal.ZERO;
    /**
     * Starts at 0 rather than null, so a fresh row reads 0 orders; passing null to the setter
     * replaces that default with null.
     */
    private Integer orderCount = 0;
    private BigDecimal needToPayAmount = BigDecimal.ZERO;
    private Integer skuQuantity = 0;
    private BigDecimal alreadyReturnAmount = BigDecimal.ZERO;
    private BigDecimal notReturnAmount = BigDecimal.ZERO;
    /**
     * Unlike skuQuantity, this second quantity has no default and stays null until set.
     */
    private Integer skuQuantity1;
    private String createOperatorName;
    /**
     * payment is text while paymentType is an Integer; the class keeps the two independent.
     */
    private String payment;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public BigDecimal getNeedToPayAmount() {
        return needToPayAmount;
    }

    public void setNeedToPayAmount(BigDecimal needToPayAmount) {
        this.needToPayAmount = needToPayAmount;
    }

    public Integer getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(Integer skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public BigDecimal getAlreadyReturnAmount() {
        return alreadyReturnAmount;
    }

    public void setAlreadyReturnAmount(BigDecimal alreadyReturnAmount) {
        this.alreadyReturnAmount = alreadyReturnAmount;
    }

    public BigDecimal getNotReturnAmount() {
        return notReturnAmount;
    }

    public void setNotReturnAmount(BigDecimal notReturnAmount) {
        this.notReturnAmount = notReturnAmount;
    }

    public Integer getSkuQuantity1() {
        return skuQuantity1;
    }

    public void setSkuQuantity1(Integer skuQuantity1) {
        this.skuQuantity1 = skuQuantity1;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
