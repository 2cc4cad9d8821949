/*
 * Carries one logistics trace record for a shipment number, with its date, scan type, address,
 * details and status. Bean Validation annotations check the number, date and status when a
 * validator is run on the object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotEmpty;

public class ExFreshScanVO {

	/**
	 * These four codes are the same values the status pattern accepts; adding a status means
	 * changing both.
	 */
	public static final String RECEIPT = "1";		// 收货
	public static final String IN_TRANSIT = "2";	// 在途
	public static final String SIGNED = "3";		// 已签收
	public static final String REJECTED  = "4";		// 拒签
	@NotEmpty(message = "[expressNo]不可为空！")
	private String expressNo;		// 物流单号
	@NotNull(message = "[dateTime]轨迹日期不可为空！")
	private java.util.Date dateTime;	// 日期
	private String scan;		// 扫描类型
	private String	address;		// 地址
	private String details;		// 明细
	/**
	 * The pattern alone lets null pass, because Bean Validation treats null as valid, so NotEmpty
	 * is what rejects a missing status; the pattern then allows exactly one character from 1 to 4,
	 * so "5" or "12" fail.
	 */
	@NotEmpty(message = "[status]状态不可为空！")
	@Pattern(regexp = "^([1234])$",message="状态不合法")
	private String status;		// 状态 1 收货 2 在途 3 已签收 4 拒签
	
	
	public String getExpressNo() {
		return expressNo;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public java.util.Date getDateTime() {
		return dateTime;
	}
	public void setDateTime(java.util.Date dateTime) {
		this.dateTime = dateTime;
	}
	public String getScan() {
		return scan;
	}
	public void setScan(String scan) {
		this.scan = scan;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}	
			
}
