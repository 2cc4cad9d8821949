/*
 * Extends the warehouse-group model with display data that callers fill in: the creator's name and
 * the related warehouse and physical-warehouse VOs, plus a label for the group's type flag.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWarehouseGroup;

import java.util.List;

public class WhWarehouseGroupVO extends WhWarehouseGroup {

	public static final Integer WAREHOUSE_YES = 1;
	public static final Integer WAREHOUSE_NO = 0;
	private String createrName;//创建人名称
	private List<WhWarehouseVO> relateWarehouses;//关联仓库
	private List<WhPhysicalWarehouseVO> relatePhysicalWarehouses;//关联实体仓
	public List<WhWarehouseVO> getRelateWarehouses() {
		return relateWarehouses;
	}

	public void setRelateWarehouses(List<WhWarehouseVO> relateWarehouses) {
		this.relateWarehouses = relateWarehouses;
	}

	public List<WhPhysicalWarehouseVO> getRelatePhysicalWarehouses() {
		return relatePhysicalWarehouses;
	}

	public void setRelatePhysicalWarehouses(List<WhPhysicalWarehouseVO> relatePhysicalWarehouses) {
		this.relatePhysicalWarehouses = relatePhysicalWarehouses;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

    public String getTypeStr(){
        return getTypeName(getType());
    }
    /**
     * 1 gives 仓库 and 0 gives 非仓库; null or any other value gives an empty string, since equals is
     * called on the constant.
     */
    public static String getTypeName(Integer type){
        return WAREHOUSE_YES.equals(type) ? "仓库" : (WAREHOUSE_NO.equals(type) ? "非仓库" : "");
    }

	
}
