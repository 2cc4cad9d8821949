/*
 * Holds receive-order details keyed by a sales order id, as a plain mutable bean;
 * MktReceiveOrderExample looks these up for many sales orders at once. It declares no id of its
 * own, so salesOrderId is the only field that ties a record to anything else here.
 */
package com.ixdeto.pegasus.service.operation.model;

public class MktReceiveOrder {
    private Long salesOrderId;
    /**
     * receiveOrderStatus and receiveType are Short, not Integer, so a code above 32767 does not
     * fit; narrowing an Integer with shortValue() wraps values outside the short range.
     */
    private Short receiveOrderStatus;
    /**
     * approvalDocument, receiveOrderSource, receiveOrderDelivery and receiveOrderOperateSource are
     * boxed Integer codes whose values are not defined in this class; unset ones read as null.
     */
    private Integer approvalDocument;
    private Short receiveType;
    private Integer receiveOrderSource;
    private String receiveReason;
    /**
     * Department and owner are free text here, while receiveDepartment is an Integer code; this
     * class keeps the two department fields separate and never keeps them in step.
     */
    private String receiveOrderDepartment;
    private String receiveOrderOwner;
    private Integer receiveOrderDelivery;
    private Integer receiveOrderOperateSource;
    private Integer receiveDepartment;

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Short getReceiveOrderStatus() {
        return receiveOrderStatus;
    }

    public void setReceiveOrderStatus(Short receiveOrderStatus) {
        this.receiveOrderStatus = receiveOrderStatus;
    }

    public Integer getApprovalDocument() {
        return approvalDocument;
    }

    public void setApprovalDocument(Integer approvalDocument) {
        this.approvalDocument = approvalDocument;
    }

    public Short getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Short receiveType) {
        this.receiveType = receiveType;
    }

    public Integer getReceiveOrderSource() {
        return receiveOrderSource;
    }

    public void setReceiveOrderSource(Integer receiveOrderSource) {
        this.receiveOrderSource = receiveOrderSource;
    }

    public String getReceiveReason() {
        return receiveReason;
    }

    public void setReceiveReason(String receiveReason) {
        this.receiveReason = receiveReason;
    }

    public String getReceiveOrderDepartment() {
        return receiveOrderDepartment;
    }

    public void setReceiveOrderDepartment(String receiveOrderDepartment) {
        this.receiveOrderDepartment = receiveOrderDepartment;
    }

    public String getReceiveOrderOwner() {
        return receiveOrderOwner;
    }

    public void setReceiveOrderOwner(String receiveOrderOwner) {
        this.receiveOrderOwner = receiveOrderOwner;
    }

    public Integer getReceiveOrderDelivery() {
        return receiveOrderDelivery;
    }

    public void setReceiveOrderDelivery(Integer receiveOrderDelivery) {
        this.receiveOrderDelivery = receiveOrderDelivery;
    }

    public Integer getReceiveOrderOperateSource() {
        return receiveOrderOperateSource;
    }

    public void setReceiveOrderOperateSource(Integer receiveOrderOperateSource) {
        this.receiveOrderOperateSource = receiveOrderOperateSource;
    }

    public Integer getReceiveDepartment() {
        return receiveDepartment;
    }

    public void setReceiveDepartment(Integer receiveDepartment) {
        this.receiveDepartment = receiveDepartment;
    }
}
