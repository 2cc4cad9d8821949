/*
 * Reports the result of linking a package code to a delivery code: a status that uses the two
 * constants below, an optional express type and an optional trace record.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;

import java.io.Serializable;

public class JdPackageRelationUpdateVO implements Serializable{

	private static final long serialVersionUID = 2274294809083229308L;
	
	/**
	 * Status values; the status field is an Integer, so it can also be null or any other number,
	 * and nothing here limits it.
	 */
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAILURE = 2;
	
	private String packageCode;
	private String deliveryCode;
	private Integer expessType;
	private Integer status;
	private OpExpressTrace trace;
	
	public JdPackageRelationUpdateVO() {};

	/**
	 * Leaves expessType null. Passing a bare null as the fourth argument does not compile, because
	 * the Integer constructor below also matches; cast it to the wanted type.
	 */
	public JdPackageRelationUpdateVO(String packageCode, String deliveryCode,
			Integer status, OpExpressTrace trace) {
		super();
		this.packageCode = packageCode;
		this.deliveryCode = deliveryCode;
		this.status = status;
		this.trace = trace;
	}

	/**
	 * Leaves both expessType and trace null.
	 */
	public JdPackageRelationUpdateVO(String packageCode, String deliveryCode,
			Integer status) {
		super();
		this.packageCode = packageCode;
		this.deliveryCode = deliveryCode;
		this.status = status;
	}
	public JdPackageRelationUpdateVO(String packageCode, String deliveryCode,
			Integer status,Integer expessType) {
		super();
		this.packageCode = packageCode;
		this.deliveryCode = deliveryCode;
		this.status = status;
		this.expessType = expessType;
	}
	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}

	public Integer getExpessType() {
		return expessType;
	}

	public void setExpessType(Integer expessType) {
		this.expessType = expessType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public OpExpressTrace getTrace() {
		return trace;
	}

	public void setTrace(OpExpressTrace trace) {
		this.trace = trace;
	}
	
	
}
