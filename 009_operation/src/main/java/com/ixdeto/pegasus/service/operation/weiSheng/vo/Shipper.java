/*
 * Carries the sender of a shipment: name, company, country, province, city, street address, zip
 * and phone, each a String with its own getter and setter. Unlike the consignee, it has no
 * district field and no identity data.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

/**
 * 寄货人信息
 */
public class Shipper {
	private String SenderName;   //寄货人名
	private String SenderCompanyName;  //寄货人公司名
	private String SenderCountry; //寄货人国家
	private String SenderProvince; //寄货人省
	private String SenderCity;  	//寄货人市
	/**
	 * The setters do not check length, so callers must keep the combined limit noted here; for
	 * example, a 90-character street leaves 38 characters for country, province and city.
	 */
	private String SenderAddr; //寄货人详细地址(Country+Province+City+Addr不能超过128)
	private String SenderZip;  //寄货人邮政编码
	private String SenderTel; //寄货人电话 
	public void setSenderName(String SenderName) {
		this.SenderName = SenderName;
	}
	public String getSenderName() {
		return this.SenderName;
	}
	public void setSenderCompanyName(String SenderCompanyName) {
		this.SenderCompanyName = SenderCompanyName;
	}
	public String getSenderCompanyName() {
		return this.SenderCompanyName;
	}
	public void setSenderCountry(String SenderCountry) {
		this.SenderCountry = SenderCountry;
	}
	public String getSenderCountry() {
		return this.SenderCountry;
	}
	public void setSenderProvince(String SenderProvince) {
		this.SenderProvince = SenderProvince;
	}
	public String getSenderProvince() {
		return this.SenderProvince;
	}
	public void setSenderCity(String SenderCity) {
		this.SenderCity = SenderCity;
	}
	public String getSenderCity() {
		return this.SenderCity;
	}
	public void setSenderAddr(String SenderAddr) {
		this.SenderAddr = SenderAddr;
	}
	public String getSenderAddr() {
		return this.SenderAddr;
	}
	public void setSenderZip(String SenderZip) {
		this.SenderZip = SenderZip;
	}
	public String getSenderZip() {
		return this.SenderZip;
	}
	public void setSenderTel(String SenderTel) {
		this.SenderTel = SenderTel;
	}
	public String getSenderTel() {
		return this.SenderTel;
	}
}
