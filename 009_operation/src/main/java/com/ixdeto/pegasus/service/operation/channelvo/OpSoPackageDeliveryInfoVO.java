/*
 * Holds one package's delivery details: receiver and phone, address parts with a district id, zip
 * code, delivery code, circuit description, company, title, express type and an open id. Several
 * setters trim their input, and clone gives a field-by-field copy that can be edited without
 * touching the source.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpSoPackageDeliveryInfoVO implements Cloneable{
	
	private Long districtId;
    private String address;
    private String zipCode;
    private String receiver;
    private String receiverPhone;
    private String deliveryCode;
    private String circuitDesc;
    private String companyName;
    private Integer title;
    private Integer expressType;
    private String province;
    private String city;
    private String district;
	private String openId;
    
    
    /**
     * Object.clone copies each field. Every field is an immutable Long, Integer or String, so the
     * copy shares no mutable state with the original. Because the class implements Cloneable, the
     * catch is never reached; it only turns the checked exception into an unchecked one, so
     * callers need no try block.
     */
    public Object clone(){
    	try {
    		return super.clone();
    	} catch (CloneNotSupportedException e) {
    		throw new IllegalStateException(e);
    	}
    }
	public String getAddress() {
		return address;
	}
	public String getCircuitDesc() {
		return circuitDesc;
	}
	public String getCity() {
		return city;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getDeliveryCode() {
		return deliveryCode;
	}
	public String getDistrict() {
		return district;
	}
	public Long getDistrictId() {
		return districtId;
	}
	public Integer getExpressType() {
		return expressType;
	}
	public String getProvince() {
		return province;
	}
	public String getReceiver() {
		return receiver;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public Integer getTitle() {
		return title;
	}
	public String getZipCode() {
		return zipCode;
	}
	/**
	 * Trims surrounding whitespace but keeps null: " Road 1 " is stored as "Road 1", and an
	 * all-space string becomes empty, not null. circuitDesc, deliveryCode, receiver, receiverPhone
	 * and zipCode are trimmed the same way; the other string setters store their input unchanged.
	 */
	public void setAddress(String address) {
		this.address = address == null ? null : address.trim();
	}
	public void setCircuitDesc(String circuitDesc) {
		this.circuitDesc = circuitDesc == null ? null : circuitDesc.trim();
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode == null ? null : deliveryCode.trim();
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}
	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver == null ? null : receiver.trim();
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone == null ? null : receiverPhone
				.trim();
	}
	public void setTitle(Integer title) {
		this.title = title;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode == null ? null : zipCode.trim();
	}

	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
    
}
