/*
 * Links one order configuration, by its id, to one district id; a plain holder with no checks, so
 * any pairing, including nulls, can be stored.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpForceOrderDistrict {
	private Long id;
	private Long orderConfigId;
	private Integer districtId;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getOrderConfigId() {
		return orderConfigId;
	}
	public void setOrderConfigId(Long orderConfigId) {
		this.orderConfigId = orderConfigId;
	}
	public Integer getDistrictId() {
		return districtId;
	}
	public void setDistrictId(Integer districtId) {
		this.districtId = districtId;
	}
}
