/*
 * Describes one package being processed: ids, dispatch warehouse, warehouse group, planned
 * delivery date as text, delivery type, a done flag and the list of its SKU entries. Its one
 * computed answer, whether it is a JIT package, is read off those SKU entries.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

public class OpSoPackageProcessInfo implements Serializable {
	
	private Long id;
	private String code;
	private String dispatchWarehouseCode;
	private boolean deliveryWhPackage;
	private Long warehouseGroupId;
	/**
	 * Primitive flag, false until setDone(true) is called.
	 */
	private boolean done;
	private String planedDeliveryDate;
	private Integer deliveryType;
	
	/**
	 * Never initialised here; it must be set before isJitPackage is called.
	 */
	private List<OpSoPackageSkuProcessInfo> packageSkuInfoList;
	
	/**
	 * True when at least one SKU entry reports isJit; an empty list gives false, and a null list
	 * throws NullPointerException. Example: entries with jit false, true, false give true.
	 */
	public boolean isJitPackage() {
		return this.packageSkuInfoList.stream().anyMatch(OpSoPackageSkuProcessInfo::isJit);
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDispatchWarehouseCode() {
		return dispatchWarehouseCode;
	}
	public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
		this.dispatchWarehouseCode = dispatchWarehouseCode;
	}
	public boolean isDeliveryWhPackage() {
		return deliveryWhPackage;
	}
	public void setDeliveryWhPackage(boolean deliveryWhPackage) {
		this.deliveryWhPackage = deliveryWhPackage;
	}
	public Long getWarehouseGroupId() {
		return warehouseGroupId;
	}
	public void setWarehouseGroupId(Long warehouseGroupId) {
		this.warehouseGroupId = warehouseGroupId;
	}
	public boolean isDone() {
		return done;
	}
	public void setDone(boolean done) {
		this.done = done;
	}
	public String getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}
	public void setPlanedDeliveryDate(String planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}
	public Integer getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}
	public List<OpSoPackageSkuProcessInfo> getPackageSkuInfoList() {
		return packageSkuInfoList;
	}
	public void setPackageSkuInfoList(List<OpSoPackageSkuProcessInfo> packageSkuInfoList) {
		this.packageSkuInfoList = packageSkuInfoList;
	}
}
