/*
 * Extends the take-stock record model with display and lookup data: the record code, SKU and
 * status names, the creator and auditor, creation time, house type, physical warehouse code and
 * name, a difference indicator and the take-stock code. It also defines status constants for
 * pending audit, audited and cancelled.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockRcd;

import java.util.Date;

public class WhWmsTakeStockRcdVO extends WhWmsTakeStockRcd {
    /**
     * Status values are 1 for pending audit, 2 for audited and -1 for cancelled. They are Integer
     * objects, so compare them with equals; == only works because boxed values from -128 to 127
     * share cached instances.
     */
    public static final Integer STATUS_PEDDING_AUDIT=1;
    public static final Integer STATUS_AUDITED=2;
    public static final Integer STATUS_CANCEL=-1;

    private String code;    
    private String skuName;
    /**
     * Unlike the VOs here that derive the label from WhWarehouseVO, this one stores the status
     * name as a plain field that a caller must set.
     */
    private String skuStatusName;
    private String createUserName;
    /**
     * The creator has both an id and a name, while the auditor has only a name.
     */
    private Long createUserId;
    private String auditUserName;
    private Date createTime;
    private String houseTypeName;
    private String physicalWarehouseCode;	
    private String physicalWarehouseName;
    /**
     * An Integer, so null means not set; this class defines no values for it.
     */
    private Integer ifDiff;
    /**
     * Separate from code; nothing in this class links the two.
     */
    private String takeStockCode;
    
	public String  getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public String getAuditUserName() {
		return auditUserName;
	}
	public void setAuditUserName(String auditUserName) {
		this.auditUserName = auditUserName;
	}
	public String getHouseTypeName() {
		return houseTypeName;
	}
	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}
	public String getSkuName() {
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	public String getSkuStatusName() {
		return skuStatusName;
	}
	public void setSkuStatusName(String skuStatusName) {
		this.skuStatusName = skuStatusName;
	}
	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}
	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}
	public Integer getIfDiff() {
		return ifDiff;
	}
	public void setIfDiff(Integer ifDiff) {
		this.ifDiff = ifDiff;
	}
	public String getTakeStockCode() {
		return takeStockCode;
	}
	public void setTakeStockCode(String takeStockCode) {
		this.takeStockCode = takeStockCode;
	}
}
