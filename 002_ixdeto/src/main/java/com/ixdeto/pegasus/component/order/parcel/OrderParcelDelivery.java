/*
 * Holds where and to whom a parcel goes: district, location, zip code, receiver and phone, plus
 * the logistics type and code and a Title. It is linked to its parcel through parcelId. It is a
 * mutable bean implementing Logistic, with a getter and setter for each field and a toString that
 * prints every field.
 */
package com.ixdeto.pegasus.component.order.parcel;

import com.ixdeto.pegasus.component.order.parcel.logistic.Logistic;
import com.ixdeto.support.enums.LogisticsType;
import com.ixdeto.support.enums.Title;

/**
 * Delivery details for one parcel, tied to it by parcelId: the parcel's logistic record.
 */
public class OrderParcelDelivery implements Logistic {
	private Long id;

	/**
	 * parcelId links this record to its parcel; id is this record's own key.
	 */
	private Long parcelId;

	private Long districtId;

	private LogisticsType logisticType;

	private String logisticCode;

	private String receiver;

	private String receiverPhone;

	private String location;

	private String zipCode;

	private Title title;

	public Long getId() {
		return id;
	}

	public Long getParcelId() {
		return parcelId;
	}

	public Long getDistrictId() {
		return districtId;
	}

	public LogisticsType getLogisticType() {
		return logisticType;
	}

	public String getLogisticCode() {
		return logisticCode;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public String getLocation() {
		return location;
	}

	public String getZipCode() {
		return zipCode;
	}

	public Title getTitle() {
		return title;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setParcelId(Long parcelId) {
		this.parcelId = parcelId;
	}

	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}

	public void setLogisticType(LogisticsType logisticType) {
		this.logisticType = logisticType;
	}

	public void setLogisticCode(String logisticCode) {
		this.logisticCode = logisticCode;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	/**
	 * toString prints receiver, receiverPhone and location as plain text, so logging this object
	 * writes those personal details into the log.
	 */
	@Override
	public String toString() {
		return "OrderParcelDelivery [id=" + id + ", parcelId=" + parcelId
				+ ", districtId=" + districtId + ", logisticType="
				+ logisticType + ", logisticCode=" + logisticCode
				+ ", receiver=" + receiver + ", receiverPhone=" + receiverPhone
				+ ", location=" + location + ", zipCode=" + zipCode
				+ ", title=" + title + "]";
	}
}
