/*
 * Extends the stock-record model with display text for a finish date, the in/out direction, the
 * in/out type name, an operator nickname and an update marker. It also adds a status label derived
 * from the inherited status code.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;

import java.io.Serializable;

public class WhWmsSkuStockRecordVO extends WhWmsSkuStockRecord implements Serializable{
	private static final long serialVersionUID = 1L;
	private String finishDate;
	private String inouts;
	private String inoutTypeName;
	private String nickName;
	/**
	 * Held as a String rather than a boolean, so its values are whatever text callers put in.
	 */
	private String isUpdate;
	public String getFinishDate() {
		return finishDate;
	}
	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}
	public String getInouts() {
		return inouts;
	}
	public void setInouts(String inouts) {
		this.inouts = inouts;
	}
	public String getInoutTypeName() {
		return inoutTypeName;
	}
	public void setInoutTypeName(String inoutTypeName) {
		this.inoutTypeName = inoutTypeName;
	}
	/**
	 * Computed on each call through the shared WhWarehouseVO lookup, with no backing field, so it
	 * always reflects the current inherited status.
	 */
	public String getSkuStatusName() {
        return WhWarehouseVO.getSkuStatusName(getSkuStatus());
    }
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getIsUpdate() {
		return isUpdate;
	}
	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}
	
}
