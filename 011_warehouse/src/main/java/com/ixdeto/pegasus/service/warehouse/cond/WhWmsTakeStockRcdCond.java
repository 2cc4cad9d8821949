/*
 * Holds optional filter values for queries on stock-take records: task, warehouse, shelf, SKU,
 * barcode and profit-or-loss state. Callers fill fields through setters and hand the object to
 * whatever runs the query; the class does no validation and no derivation. Object fields default
 * to null, while changeDays is a primitive int and so defaults to 0. Like the plan condition, it
 * extends BaseQueryCond and is Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhWmsTakeStockRcdCond extends BaseQueryCond implements Serializable{
    /**
     * Restricts records to one stock-take task. It is null when unset.
     */
    private Long takeStockId;

    private String physicalWarehouseCode;

    /**
     * A single shelf value. It sits alongside the start/end range fields and shelvesCodeList, and
     * the class does not reconcile them.
     */
    private String houseShelves;

    private String houseType;

    /**
     * One SKU code, held separately from skuCodeList. Both can be set at once.
     */
    private String skuCode;

    //1盈亏2账内3账外
    private Integer skuStatus;
    
    //条码
    private String barCode;
    
    //是否盈亏
    private Integer ifDiff;
    //盘点任务状态
    private List<Integer> takeStockStatusList;
    
    //楼层[货架的一段]
    private String houseShelvesStart;

    /**
     * The closing bound paired with houseShelvesStart. No ordering between the two is checked
     * here.
     */
    private String houseShelvesEnd;
    
    private List<String> skuCodeList;
    
    private List<String> shelvesCodeList;
    
    /**
     * A boxed Integer whose meaning is left to the consumer. It is null when never set.
     */
    private Integer groupBy;

    //系统盘点任务天数
    private int changeDays;

    public Long getTakeStockId() {
        return takeStockId;
    }

    public void setTakeStockId(Long takeStockId) {
        this.takeStockId = takeStockId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getHouseShelvesStart() {
        return houseShelvesStart;
    }

    public void setHouseShelvesStart(String houseShelvesStart) {
        this.houseShelvesStart = houseShelvesStart;
    }

    public String getHouseShelvesEnd() {
        return houseShelvesEnd;
    }

    public void setHouseShelvesEnd(String houseShelvesEnd) {
        this.houseShelvesEnd = houseShelvesEnd;
    }

    /**
     * ifDiff is an Integer flag that is null when unset. No allowed values are enforced by this
     * setter or getter.
     */
    public Integer getIfDiff() {
        return ifDiff;
    }

    public void setIfDiff(Integer ifDiff) {
        this.ifDiff = ifDiff;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    /**
     * Statuses of the owning stock-take task, as opposed to skuStatus, which describes the record
     * itself.
     */
    public List<Integer> getTakeStockStatusList() {
        return takeStockStatusList;
    }

    public void setTakeStockStatusList(List<Integer> takeStockStatusList) {
        this.takeStockStatusList = takeStockStatusList;
    }

	public Integer getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(Integer groupBy) {
		this.groupBy = groupBy;
	}

	public List<String> getSkuCodeList() {
		return skuCodeList;
	}

	public void setSkuCodeList(List<String> skuCodeList) {
		this.skuCodeList = skuCodeList;
	}

	public String getHouseShelves() {
		return houseShelves;
	}

	public void setHouseShelves(String houseShelves) {
		this.houseShelves = houseShelves;
	}

	public List<String> getShelvesCodeList() {
		return shelvesCodeList;
	}

	public void setShelvesCodeList(List<String> shelvesCodeList) {
		this.shelvesCodeList = shelvesCodeList;
	}

	/**
	 * Returns the record-level status code described at the field. It is null when no status
	 * filter was given.
	 */
	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

    /**
     * Returns 0 when setChangeDays was never called, because the field is a primitive int. A
     * consumer cannot tell "unset" from zero days.
     */
    public int getChangeDays() {
        return changeDays;
    }

    public void setChangeDays(int changeDays) {
        this.changeDays = changeDays;
    }
}
