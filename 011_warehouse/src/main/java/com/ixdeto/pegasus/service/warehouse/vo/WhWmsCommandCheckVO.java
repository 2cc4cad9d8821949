/*
 * Extends the WhWmsCommandCheck row with a boxed storageType that stays null until set, a
 * customization flag starting false, and an int qpb starting at 0.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandCheck;

public class WhWmsCommandCheckVO extends WhWmsCommandCheck {

	// 商品所在货架的存储模式
	private Integer storageType;
	
	// 是否定制
	private boolean customization = false;
	
	private int qpb;

	public Integer getStorageType() {
		return storageType;
	}

	public void setStorageType(Integer storageType) {
		this.storageType = storageType;
	}

	public boolean isCustomization() {
		return customization;
	}

	public void setCustomization(boolean customization) {
		this.customization = customization;
	}

	public int getQpb() {
		return qpb;
	}

	public void setQpb(int qpb) {
		this.qpb = qpb;
	}
	
}
