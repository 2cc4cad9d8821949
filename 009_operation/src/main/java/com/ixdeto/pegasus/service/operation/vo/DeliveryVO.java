/*
 * Carries one delivery record for a package: task id, package code, express type, delivery code
 * and express fee. convert2DeliveryInfo turns it into a DeliveryInfo domain object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;

import java.math.BigDecimal;

public class DeliveryVO {

	/**
	 * 任务ID
	 */
	private Long taskId;
	
	/**
	 * 物流箱号
	 */
	private String packageCode;
	
	/**
	 * 快递方式
	 */
	private Integer expressType;
	
	/**
	 * 快递编号
	 */
	private String deliveryCode;
	
	/**
	 * 快递费用
	 */
	private BigDecimal expressFee;

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}
	

	public BigDecimal getExpressFee() {
		return expressFee;
	}

	public void setExpressFee(BigDecimal expressFee) {
		this.expressFee = expressFee;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so an empty code shows as '' and a null one
		// as 'null'.
		return "DeliveryVO{" +
				"taskId=" + taskId +
				", packageCode='" + packageCode + '\'' +
				", expressType=" + expressType +
				", deliveryCode='" + deliveryCode + '\'' +
				", expressFee=" + expressFee +
				'}';
	}
	
	/**
	 * Each of the five fields is copied by reference to a new DeliveryInfo, nulls included; a
	 * field added to this class must be added here too, or the conversion drops it.
	 */
	public DeliveryInfo convert2DeliveryInfo(){
		DeliveryInfo domain = new DeliveryInfo();
		domain.setTaskId(taskId);
		domain.setPackageCode(packageCode);
		domain.setExpressType(expressType);
		domain.setDeliveryCode(deliveryCode);
		domain.setExpressFee(expressFee);
		return domain;
	}
}
