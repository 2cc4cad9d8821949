/*
 * Mutable bean describing one stock take: warehouse, creator, batch number, type code, reference
 * id and memo, and its detail lines in whTakeStockRcdList. It also carries processing switches
 * whose defaults are set where they are declared: fromWms false, updatePhyWhStock true,
 * syncThirdpartStock true, syncSeaPhyWarehouse false and allotDiffProcess false. Two WhWarehouse
 * slots, for in and out, each pair with a String that holds that warehouse's check result. Nothing
 * in the class links a slot to its message, so callers set each one on its own.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;
import java.util.List;

public class WhTakeStock {
    private Long id;

    private Date createTime;

    private String warehouseCode;

    private Long createUserId;
    // 仓库传来盘点批次编号
    private Long batchNumber;

    /**
     * Meant to hold TYPE_WMS, TYPE_SCM or TYPE_STORE; as a boxed Integer it is null until set.
     */
    private Integer type;

    private Long referenceId;

    private String referenceMemo;
    
    /**
     * A boxed Boolean initialised to false; its setter accepts null, so the getter can later
     * return null, unlike the primitive flags below.
     */
    private Boolean syncSeaPhyWarehouse=false;
    
	public Long getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(Long batchNumber) {
		this.batchNumber = batchNumber;
	}

	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        // Trims and passes null through, e.g. " A1 " becomes "A1"; physicalWarehouseCode gets no
        // such trimming.
        this.warehouseCode = warehouseCode == null ? null : warehouseCode.trim();
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceMemo() {
        return referenceMemo;
    }

    public void setReferenceMemo(String referenceMemo) {
        this.referenceMemo = referenceMemo;
    }
    
	/**
	 * Codes 1–3 for the type field, declared final, unlike the result constants in WhTakeStockRcd.
	 */
	public static final Integer TYPE_WMS = 1;//WMS盘点
	public static final Integer TYPE_SCM = 2;//调拨差异盘点
	public static final Integer TYPE_STORE = 3;//再途盘点

	private List<WhTakeStockRcd> whTakeStockRcdList;
	/** 是否将差异信息传给OMS */
	private boolean allotDiffProcess;
	/** 盘点对应调拨单ID */
	private Long refAllotId;
	
	/** 盘点的物理仓库编码 */
	private String physicalWarehouseCode;
	
	/**
	 * Returns null, not an empty list, until setWhTakeStockRcdList is called, so iterate only
	 * after a null check.
	 */
	public List<WhTakeStockRcd> getWhTakeStockRcdList() {
		return whTakeStockRcdList;
	}


	public void setWhTakeStockRcdList(List<WhTakeStockRcd> whTakeStockRcdList) {
		this.whTakeStockRcdList = whTakeStockRcdList;
	}


	/**
	 * Primitive flag that defaults to false, so a new instance reports false until it is set.
	 */
	public boolean isAllotDiffProcess() {
		return allotDiffProcess;
	}


	public void setAllotDiffProcess(boolean allotDiffProcess) {
		this.allotDiffProcess = allotDiffProcess;
	}


	public Long getRefAllotId() {
		return refAllotId;
	}


	public void setRefAllotId(Long refAllotId) {
		this.refAllotId = refAllotId;
	}


	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}


	/**
	 * Stores the value as given, without trimming, so " A1" and "A1" remain different codes.
	 */
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	/**
	 * 是否来自WMS
	 */
	private boolean fromWms = false;
	/**
	 * 是否需要更新物理库存
	 */
	private boolean updatePhyWhStock = true;
	
	/**
	 * 是否同步第三方库存
	 */
	private boolean syncThirdpartStock = true;
	/** 调拨入库物理仓（虚拟调拨处理 盘点单所用） */
	private WhWarehouse inWhWarehouse;
	/** 入库物理仓检查结果 */
	private String notExicstInWhWarehouseMsg ;
	/** 调拨出库物理仓（虚拟调拨处理 盘点单所用） */
	private WhWarehouse outWhWarehouse ;
	/** 出库物理仓检查结果 */
	private String notExicstOutWhWarehouseMsg ;


	public WhWarehouse getInWhWarehouse() {
		return inWhWarehouse;
	}


	public void setInWhWarehouse(WhWarehouse inWhWarehouse) {
		this.inWhWarehouse = inWhWarehouse;
	}


	/**
	 * Null until set; a null here tells nothing on its own unless the caller set it after checking
	 * inWhWarehouse.
	 */
	public String getNotExicstInWhWarehouseMsg() {
		return notExicstInWhWarehouseMsg;
	}


	public void setNotExicstInWhWarehouseMsg(String notExicstInWhWarehouseMsg) {
		this.notExicstInWhWarehouseMsg = notExicstInWhWarehouseMsg;
	}


	public WhWarehouse getOutWhWarehouse() {
		return outWhWarehouse;
	}


	public void setOutWhWarehouse(WhWarehouse outWhWarehouse) {
		this.outWhWarehouse = outWhWarehouse;
	}


	public String getNotExicstOutWhWarehouseMsg() {
		return notExicstOutWhWarehouseMsg;
	}


	public void setNotExicstOutWhWarehouseMsg(String notExicstOutWhWarehouseMsg) {
		this.notExicstOutWhWarehouseMsg = notExicstOutWhWarehouseMsg;
	}


	/**
	 * Defaults to true, so callers must opt out explicitly.
	 */
	public boolean isUpdatePhyWhStock() {
		return updatePhyWhStock;
	}


	public void setUpdatePhyWhStock(boolean updatePhyWhStock) {
		this.updatePhyWhStock = updatePhyWhStock;
	}


	/**
	 * Defaults to false; only setFromWms changes it.
	 */
	public boolean isFromWms() {
		return fromWms;
	}


	/**
	 * Defaults to true, like updatePhyWhStock.
	 */
	public boolean isSyncThirdpartStock() {
		return syncThirdpartStock;
	}


	public void setSyncThirdpartStock(boolean syncThirdpartStock) {
		this.syncThirdpartStock = syncThirdpartStock;
	}


	public void setFromWms(boolean fromWms) {
		this.fromWms = fromWms;
	}


	public Boolean getSyncSeaPhyWarehouse() {
		return syncSeaPhyWarehouse;
	}


	/**
	 * Accepts null, which replaces the false default.
	 */
	public void setSyncSeaPhyWarehouse(Boolean syncSeaPhyWarehouse) {
		this.syncSeaPhyWarehouse = syncSeaPhyWarehouse;
	}
	
	
	
}
