/*
 * Carries a salesperson's id, name, status, level and login name as boxed fields with getters and
 * setters, so any of them reads null until set.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpSalesVO  {
	private Long id;
	/**
	 * salesStatus and salesLevel are raw Integer codes; this class defines no mapping of their
	 * values.
	 */
	private Integer salesStatus;
	private String salesName;
	private Integer salesLevel;
	private String loginName;
	public Long getId() {
		return id;
	}
	public String getLoginName() {
		return loginName;
	}
	public Integer getSalesLevel() {
		return salesLevel;
	}
	public String getSalesName() {
		return salesName;
	}
	public Integer getSalesStatus() {
		return salesStatus;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setSalesLevel(Integer salesLevel) {
		this.salesLevel = salesLevel;
	}
	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}
	public void setSalesStatus(Integer salesStatus) {
		this.salesStatus = salesStatus;
	}
	
}
