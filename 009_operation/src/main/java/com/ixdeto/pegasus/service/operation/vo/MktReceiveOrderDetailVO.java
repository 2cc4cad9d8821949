/*
 * Extends OpSalesOrderVO with a receive-order type, an approval-document code and a receive
 * reason, each held in its own field behind plain accessors.
 */
package com.ixdeto.pegasus.service.operation.vo;

/**
 * 收货订单VO
 * MktReceiveOrderDetailVO
 */
public class MktReceiveOrderDetailVO extends OpSalesOrderVO{
	
	
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -1252567008415608553L;
	
	/**收货订单类型 0、补发，1、退换货，2、其他赔偿*/
	private Short receiveType; //（补发，退换货，其他赔偿）	
	
	/**审签单据*/
	private Integer approvalDocument;
	
	/**收货原因*/
	private String receiveReason; 
	
	public Short getReceiveType() {
		return receiveType;
	}
	public void setReceiveType(Short receiveType) {
		this.receiveType = receiveType;
	}
	/**
	 * These overrides mean that a caller holding this object as an OpSalesOrderVO reads and writes
	 * this class's fields.
	 */
	@Override
	public Integer getApprovalDocument() {
		return approvalDocument;
	}
	@Override
	public void setApprovalDocument(Integer approvalDocument) {
		this.approvalDocument = approvalDocument;
	}
	@Override
	public String getReceiveReason() {
		return receiveReason;
	}
	@Override
	public void setReceiveReason(String receiveReason) {
		this.receiveReason = receiveReason;
	}

}
