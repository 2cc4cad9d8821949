/*
 * Holds one sales order's id, code, creation time, reference code, package code, warehouse code
 * and type code, read and written only through plain accessors.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, and each field type (Long, String, Date, Integer) is serializable as well, so an
 * instance can be written with standard Java serialization.
 */
public class WhGradeSalesOrderVO implements Serializable {
	
	private Long salesOrderId;
	
	private String salesOrderCode;
	
	/**
	 * Stores the Date reference as given, so changing that Date object later changes this value
	 * too.
	 */
	private Date salesOrderCreateTime;
	
	private String refCode;
	
	private String packageCode;
	
	private String warehouseCode;
	
	/**
	 * A boxed Integer type code; it is not mapped to a name here, so callers interpret it.
	 */
	private Integer salesOrderType;

	public Long getSalesOrderId() {
		return salesOrderId;
	}

	public void setSalesOrderId(Long salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	public String getSalesOrderCode() {
		return salesOrderCode;
	}

	public void setSalesOrderCode(String salesOrderCode) {
		this.salesOrderCode = salesOrderCode;
	}

	public Date getSalesOrderCreateTime() {
		return salesOrderCreateTime;
	}

	public void setSalesOrderCreateTime(Date salesOrderCreateTime) {
		this.salesOrderCreateTime = salesOrderCreateTime;
	}

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public Integer getSalesOrderType() {
		return salesOrderType;
	}

	public void setSalesOrderType(Integer salesOrderType) {
		this.salesOrderType = salesOrderType;
	}
}
