/*
 * Carries optional filter values for queries on stock-take plans. A caller sets only the fields it
 * needs through the setters and passes the object on; the class itself never reads, checks or
 * combines them. Every field is an object type, so an unset filter stays null, which is how a
 * consumer can tell "not given" apart from an empty list or empty string. It extends BaseQueryCond
 * and implements Serializable, so it can go anywhere that accepts either type.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhWmsTakeStockPlanCond extends BaseQueryCond implements Serializable{

    /**
     * Plan status codes for comparing with status or filling statusList. They are boxed Integer
     * constants, so comparing them with equals avoids depending on Integer identity.
     */
    public static final Integer PEDDING_INVENTORY = 1;
    public static final Integer INVENTORIED = 2;

    /**
     * A single plan id, kept separately from idList. The class does not stop both being set, and
     * it does not say which one wins.
     */
    private Long id;

    private String physicalWarehouseCode;

    private String houseType;

    /**
     * One status value, alongside statusList for several. Both are independent fields and may be
     * set together.
     */
    private Integer status;
    
    //完全货架编码
    private String shelvesCode;

    //任务ID
    private Long takeStockId;

    //货架编码列表
    private List<String> shelvesCodeList;

    //楼层[货架的一段]
    private String houseShelvesStart;

    /**
     * The upper end of the shelf span that starts at houseShelvesStart. Nothing here requires
     * start to come before end, or both bounds to be set together.
     */
    private String houseShelvesEnd;

    //盘点任务计划IDLIST
    private List<Long> idList;

    /**
     * A list of status values. It is stored as given: null when never set, and never copied or
     * emptied here.
     */
    private List<Integer> statusList;

    //盈亏
    private Integer diff;
    
    //盘点任务记录包含商品编码
    private String containSkuCode;

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public List<String> getShelvesCodeList() {
        return shelvesCodeList;
    }

    public void setShelvesCodeList(List<String> shelvesCodeList) {
        this.shelvesCodeList = shelvesCodeList;
    }

    public Long getTakeStockId() {
        return takeStockId;
    }

    public void setTakeStockId(Long takeStockId) {
        this.takeStockId = takeStockId;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public String getHouseShelvesEnd() {
        return houseShelvesEnd;
    }

    public void setHouseShelvesEnd(String houseShelvesEnd) {
        this.houseShelvesEnd = houseShelvesEnd;
    }

    public String getHouseShelvesStart() {
        return houseShelvesStart;
    }

    public void setHouseShelvesStart(String houseShelvesStart) {
        this.houseShelvesStart = houseShelvesStart;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    /**
     * diff is a boxed Integer and returns null when no profit-or-loss filter was set.
     */
    public Integer getDiff() {
        return diff;
    }

    public void setDiff(Integer diff) {
        this.diff = diff;
    }

	public String getContainSkuCode() {
		return containSkuCode;
	}

	public void setContainSkuCode(String containSkuCode) {
		this.containSkuCode = containSkuCode;
	}

	/**
	 * id is declared first among the fields but placed last among the accessors. Order has no
	 * effect on behaviour.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
    
}
