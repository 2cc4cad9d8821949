/*
 * Holds customization attributes: type and quantity as primitive ints, a planned delivery Date, a
 * daily capacity and a working-days String.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

/**
 * 定制品属性
 */
public class CustomizeTypeVO {

	/**
     * 定制类型
     */
	private int customizeType;

	/**
	 * 定制数量
	 */
	private int quantity;

	/**
	 * 预计发货时间
	 */
	private Date planedDeliveryDate;

	/**
	 * 日产能
	 */
	private Integer piecePerDay;

	/**
	 * 加工周期
	 */
	private String workingDays;

	/**
	 * customizeType and quantity are primitive ints, so an unset value reads as 0, whereas
	 * piecePerDay is an Integer and reads as null.
	 */
	public int getCustomizeType() {
		return customizeType;
	}

	public void setCustomizeType(int customizeType) {
		this.customizeType = customizeType;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public Date getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}

	public void setPlanedDeliveryDate(Date planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}

	public Integer getPiecePerDay() {
		return piecePerDay;
	}

	public void setPiecePerDay(Integer piecePerDay) {
		this.piecePerDay = piecePerDay;
	}

	/**
	 * workingDays is kept as a String, so no arithmetic or range check applies here.
	 */
	public String getWorkingDays() {
		return workingDays;
	}

	public void setWorkingDays(String workingDays) {
		this.workingDays = workingDays;
	}
	
}
