/*
 * Describes one sales order as offered for an invoice application: ids, status, amounts and
 * whether it is already linked to an application. Two getters derive their results from other
 * fields rather than returning what was set. The status label comes from orderStatus, and the
 * amount that can be applied for is the order amount minus the cancelled amount.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class InvoiceOrderDetailVO {

    private Long salesOrderId;

    private String orderCode;

    private Integer orderStatus;

    private String orderStatusName;

    private BigDecimal orderAmount;

    private BigDecimal cancelAmount;

    private BigDecimal canApplyAmount;
    //是否已关联发票申请 0：否，1：是
    private Integer hasApplied;


    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Reads only orderStatus, so a value given to setOrderStatusName is not returned. Null and
     * codes without a label, such as 4 or 6, give ""; 11 gives "已审单".
     */
    public String getOrderStatusName() {
        return this.orderStatus == null ? ""
                : this.orderStatus.equals(0) ? "取消"
                : this.orderStatus.equals(1) ? "未付款"
                : this.orderStatus.equals(2) ? "未付款挂起"
                : this.orderStatus.equals(3) ? "待审批"
                : this.orderStatus.equals(5) ? "换货待收货"
                : this.orderStatus.equals(9) ? "审单挂起"
                : this.orderStatus.equals(10) ? "待审单"
                : this.orderStatus.equals(11) ? "已审单"
                : this.orderStatus.equals(12) ? "已完成"
                : "";
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getCancelAmount() {
        return cancelAmount;
    }

    public void setCancelAmount(BigDecimal cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    /**
     * Null amounts count as zero, and the result is stored in the field before it is returned. For
     * example 100.00 minus 30.00 gives 70.00, while a null order amount with 5 cancelled gives -5,
     * since nothing stops a negative result.
     */
    public BigDecimal getCanApplyAmount() {
        this.canApplyAmount = (this.orderAmount==null ? new BigDecimal(0):this.orderAmount).subtract(this.cancelAmount == null ? new BigDecimal(0):this.cancelAmount);
        return canApplyAmount;
    }

    public void setCanApplyAmount(BigDecimal canApplyAmount) {
        this.canApplyAmount = canApplyAmount;
    }

    public Integer getHasApplied() {
        return hasApplied;
    }

    public void setHasApplied(Integer hasApplied) {
        this.hasApplied = hasApplied;
    }
}
