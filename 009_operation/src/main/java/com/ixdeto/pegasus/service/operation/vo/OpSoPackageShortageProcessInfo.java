/*
 * Pairs a package with the warehouse code it is expected to ship from, a new-package flag and a
 * processing status, for shortage handling.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpSoPackageShortageProcessInfo {
	
	private OpSoPackageVO soPackage;
	private String expectDispatchWarehouseCode;
	/**
	 * Primitive boolean, so it reads false until set.
	 */
	private boolean newPackage; // 是否新单
	
	/**
	 * Boxed status, null until set; no codes are defined in this class.
	 */
	private Integer processStatus;
	
	public OpSoPackageVO getSoPackage() {
		return soPackage;
	}
	public void setSoPackage(OpSoPackageVO soPackage) {
		this.soPackage = soPackage;
	}
	public String getExpectDispatchWarehouseCode() {
		return expectDispatchWarehouseCode;
	}
	public void setExpectDispatchWarehouseCode(String expectDispatchWarehouseCode) {
		this.expectDispatchWarehouseCode = expectDispatchWarehouseCode;
	}
	public boolean isNewPackage() {
		return newPackage;
	}
	public void setNewPackage(boolean newPackage) {
		this.newPackage = newPackage;
	}
	public Integer getProcessStatus() {
		return processStatus;
	}
	public void setProcessStatus(Integer processStatus) {
		this.processStatus = processStatus;
	}
}
