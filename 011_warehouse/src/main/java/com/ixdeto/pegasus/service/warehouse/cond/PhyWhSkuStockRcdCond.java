/*
 * Query condition that adds warehouse, SKU, in/out type, creation-time and SKU-status filters to
 * those of BaseQueryCond. It only stores values, and every field starts null until set.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class PhyWhSkuStockRcdCond extends BaseQueryCond implements Serializable{
    private String physicalWarehouseCode ;
    private String skuCode ;

    /**
     * A single type and a list of types are kept side by side. Nothing here reconciles them when
     * both are set, so the query that reads them decides which applies.
     */
    private Integer inOutType;
    private List<Integer> inOutTypeList;

    /**
     * Time bounds are plain strings, so no parsing or validation happens here and their format
     * must match what the consumer expects.
     */
    private String createTimeStart ; // 创建时间开始

    private String createTimeEnd ; // 创建时间结束
    
    private Integer skuStatus ;

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public String getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(String createTimeStart) {
		this.createTimeStart = createTimeStart;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	public List<Integer> getInOutTypeList() {
		return inOutTypeList;
	}

	public void setInOutTypeList(List<Integer> inOutTypeList) {
		this.inOutTypeList = inOutTypeList;
	}

	public Integer getSkuStatus()
	{
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus)
	{
		this.skuStatus = skuStatus;
	}
 
}
