/*
 * Groups count entries under one physical warehouse code; getCountList returns the stored list
 * itself, null until set, so edits through it change this object.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhInventoryCountInfoVO {

	//物理仓库Code
	private String physicalWarehouseCode;
	
	//盘点信息
	private List<WhCountVO> countList;

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public List<WhCountVO> getCountList() {
		return countList;
	}

	public void setCountList(List<WhCountVO> countList) {
		this.countList = countList;
	}
	
}
