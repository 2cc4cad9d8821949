/*
 * Holds one status message received for an order as a plain mutable bean: two order numbers, a
 * numeric status with its text, pickup and delivery passwords, abort details, a deduction amount
 * and a nested courier object. There is no logic; each getter returns what its setter last stored,
 * and every field starts as null.
 */
package com.ixdeto.pegasus.service.operation.vo.fts;

import java.io.Serializable;

public class OpFtsReceiveMessageVO implements Serializable {
	
    private String orderNo;

    private String issOrderNo;

    /**
     * Boxed, so a message without a status holds null rather than 0; statusDesc is stored on its
     * own and is not derived from this value.
     */
    private Integer status;

    private String statusDesc;

    private String pickupPassword;

    private String deliveryPassword;

    private String abortReason;

    private Integer abortType;

    /**
     * Held as text rather than a number, so any arithmetic on it must parse it first.
     */
    private String deductAmount;
    
    /**
     * Java serialization of a message whose courier is non-null also requires the courier type to
     * be Serializable.
     */
    private OpFtsReceiveMessageCourierVO courier;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getIssOrderNo() {
		return issOrderNo;
	}

	public void setIssOrderNo(String issOrderNo) {
		this.issOrderNo = issOrderNo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getPickupPassword() {
		return pickupPassword;
	}

	public void setPickupPassword(String pickupPassword) {
		this.pickupPassword = pickupPassword;
	}

	public String getDeliveryPassword() {
		return deliveryPassword;
	}

	public void setDeliveryPassword(String deliveryPassword) {
		this.deliveryPassword = deliveryPassword;
	}

	public String getAbortReason() {
		return abortReason;
	}

	public void setAbortReason(String abortReason) {
		this.abortReason = abortReason;
	}

	public Integer getAbortType() {
		return abortType;
	}

	public void setAbortType(Integer abortType) {
		this.abortType = abortType;
	}

	public String getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(String deductAmount) {
		this.deductAmount = deductAmount;
	}

	public OpFtsReceiveMessageCourierVO getCourier() {
		return courier;
	}

	public void setCourier(OpFtsReceiveMessageCourierVO courier) {
		this.courier = courier;
	}
    
}
