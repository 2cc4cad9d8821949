/*
 * Extends the pre-occupy model with planned delivery date, in/out type, channel, express type and
 * reference code, each exposed through a plain getter and setter.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandPreOccupy;

import java.io.Serializable;
import java.util.Date;

public class WhWmsCommandPreOccupyVO extends WhWmsCommandPreOccupy implements Serializable{

	/**
	 * A static constant, so all instances share it and it is not written when an instance is
	 * serialized; being an Integer, compare it with equals rather than ==.
	 */
	public static final Integer TYPE_CONNECT=1;
	
	private Date planedDeliveryDate;
	private Integer inOutType;
	private String channelCode;
	private Long expressType;
	private String referenceCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Long getExpressType() {
		return expressType;
	}

	public void setExpressType(Long expressType) {
		this.expressType = expressType;
	}

	public Date getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}
	public void setPlanedDeliveryDate(Date planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}
	
	public Integer getInOutType() {
		return inOutType;
	}
	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}
	
	public String getReferenceCode(){
		return referenceCode;
	}
	public void setReferenceCode(String referenceCode){
		this.referenceCode = referenceCode;
	}
	
}
