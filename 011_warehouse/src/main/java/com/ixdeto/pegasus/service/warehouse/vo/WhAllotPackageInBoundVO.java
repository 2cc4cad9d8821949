/*
 * Groups what one inbound allot package needs: its code, the physical warehouse and warehouse
 * codes, the allot and inbound command codes, a commodity status, an operator id, a last-package
 * flag and a list of per-SKU details. A caller fills it through the setters and passes it on. The
 * class holds no logic of its own.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhAllotPackageInBoundVO {

    private String code;
    private String physicalWarehouseCode;
    private String warehouseCode;
    private String allotCode;
    private String inCommandCode;
    /**
     * Boxed Integer, so it stays null until set, unlike lastPackage below.
     */
    private Integer whCommodityStatus;
    private Long operatorId;
    
    /**
     * Starts as false, so a caller must set it explicitly to mark the final package. As a
     * primitive boolean it can never be null.
     */
    private boolean lastPackage = false;

    /**
     * Null until set. The setter keeps the given list itself, so later changes to that list show
     * through the getter.
     */
    private List<WhAllotPackageInBoundSkuDetailVO> inBoundSkuDetailList;

    public String getCode() {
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

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getAllotCode() {
        return allotCode;
    }

    public void setAllotCode(String allotCode) {
        this.allotCode = allotCode;
    }

    public List<WhAllotPackageInBoundSkuDetailVO> getInBoundSkuDetailList() {
        return inBoundSkuDetailList;
    }

    public void setInBoundSkuDetailList(List<WhAllotPackageInBoundSkuDetailVO> inBoundSkuDetailList) {
        this.inBoundSkuDetailList = inBoundSkuDetailList;
    }

	public String getInCommandCode() {
		return inCommandCode;
	}

	public void setInCommandCode(String inCommandCode) {
		this.inCommandCode = inCommandCode;
	}

	public Integer getWhCommodityStatus() {
		return whCommodityStatus;
	}

	public void setWhCommodityStatus(Integer whCommodityStatus) {
		this.whCommodityStatus = whCommodityStatus;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public boolean isLastPackage() {
		return lastPackage;
	}

	public void setLastPackage(boolean lastPackage) {
		this.lastPackage = lastPackage;
	}
    
}
