/*
 * Carries the receiver of a shipment: a contact name and phone, a postal address split into
 * country, province, city, district, street and zip, and identity document data (name, card type,
 * ID number, nationality). Every field is a plain String with a matching getter and setter. None
 * of the setters validates or trims its input, so null or empty values pass straight through.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

/**
 * 收货人信息
 */
public class Consignee {
	private String  RecPerson;  //收货人
	private String  RecPhone;   //收货人联系电话
	private String  RecCountry; //收货人国家
	private String  RecProvince; //收货人省
	private String  RecCity;  //收货人市
	private String  RecDistrict; //收货人区
	/**
	 * The setters do no checking, so a caller filling the address parts must keep the combined
	 * length within the limit noted here; for example, 100 characters of street leave 28 for the
	 * other four parts.
	 */
	private String  RecAddress; //收货人地址(Country+Province+City+District+Address不能超过128)
	private String  RecZip;//收货人邮政编码
	private String  Name;  //收货人身份名称
	private String  CardIDType;  //收货人身份证类型
	private String  CitizenID; //收货人身份证号
	private String  Nationality; //国籍
	
	public String getRecPerson() {
		return RecPerson;
	}
	public void setRecPerson(String recPerson) {
		RecPerson = recPerson;
	}
	public String getRecPhone() {
		return RecPhone;
	}
	public void setRecPhone(String recPhone) {
		RecPhone = recPhone;
	}
	public String getRecCountry() {
		return RecCountry;
	}
	public void setRecCountry(String recCountry) {
		RecCountry = recCountry;
	}
	public String getRecProvince() {
		return RecProvince;
	}
	public void setRecProvince(String recProvince) {
		RecProvince = recProvince;
	}
	public String getRecCity() {
		return RecCity;
	}
	public void setRecCity(String recCity) {
		RecCity = recCity;
	}
	public String getRecDistrict() {
		return RecDistrict;
	}
	public void setRecDistrict(String recDistrict) {
		RecDistrict = recDistrict;
	}
	public String getRecAddress() {
		return RecAddress;
	}
	public void setRecAddress(String recAddress) {
		RecAddress = recAddress;
	}
	public String getRecZip() {
		return RecZip;
	}
	public void setRecZip(String recZip) {
		RecZip = recZip;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCardIDType() {
		return CardIDType;
	}
	public void setCardIDType(String cardIDType) {
		CardIDType = cardIDType;
	}
	public String getCitizenID() {
		return CitizenID;
	}
	public void setCitizenID(String citizenID) {
		CitizenID = citizenID;
	}
	public String getNationality() {
		return Nationality;
	}
	public void setNationality(String nationality) {
		Nationality = nationality;
	}
}
