/*
 * Holds a geocoding reply: a status string, where STATUS_OK ("0") marks success, and a
 * BDGeocoderResultVO result.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class BDGeocoderVO {

	/**
	 * 地址解析成功
	 */
	public static String STATUS_OK = "0";
	
	/**
	 * 状态码，0 表示成功
	 */
	private String status;
	private BDGeocoderResultVO result;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public BDGeocoderResultVO getResult() {
		return result;
	}
	public void setResult(BDGeocoderResultVO result) {
		this.result = result;
	}
	
}
