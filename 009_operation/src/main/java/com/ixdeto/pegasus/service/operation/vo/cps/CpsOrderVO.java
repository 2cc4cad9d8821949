/*
 * A mutable bean for one order: its identifiers and status, payment status and type, freight and
 * discount amounts, times, and a list of CpsOrderSkuVO lines. The order and its lines are linked
 * only through cpsOrderSkuVOList. No total is derived here from the lines, fareAmount or
 * discount_amount, so sums must be computed by the caller.
 */
package com.ixdeto.pegasus.service.operation.vo.cps;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CpsOrderVO {
    private String cpsData;
    private String order_sn;
    /**
     * Date is mutable and stored by reference. Changing the returned Date afterwards changes this
     * order's time too.
     */
    private Date order_time;
    private String order_status;
    /**
     * paymentStatus and paymentType are Integer codes that stay null until set. Nothing here
     * limits them to known values.
     */
    private Integer paymentStatus;
    private Integer paymentType;
    private BigDecimal fareAmount;
    private BigDecimal discount_amount;
    /**
     * The setter keeps the caller's list itself, not a copy. Adding to or clearing that list later
     * changes this order's lines, and the field stays null until a list is set.
     */
    private List<CpsOrderSkuVO> cpsOrderSkuVOList;
    private Date paymentTime;

    public String getCpsData() {
        return cpsData;
    }

    public void setCpsData(String cpsData) {
        this.cpsData = cpsData;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public Date getOrder_time() {
        return order_time;
    }

    public void setOrder_time(Date order_time) {
        this.order_time = order_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public BigDecimal getFareAmount() {
        return fareAmount;
    }

    public void setFareAmount(BigDecimal fareAmount) {
        this.fareAmount = fareAmount;
    }

    public BigDecimal getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(BigDecimal discount_amount) {
        this.discount_amount = discount_amount;
    }

    public List<CpsOrderSkuVO> getCpsOrderSkuVOList() {
        return cpsOrderSkuVOList;
    }

    public void setCpsOrderSkuVOList(List<CpsOrderSkuVO> cpsOrderSkuVOList) {
        this.cpsOrderSkuVOList = cpsOrderSkuVOList;
    }

    public Date getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(Date paymentTime) {
        this.paymentTime = paymentTime;
    }
}
