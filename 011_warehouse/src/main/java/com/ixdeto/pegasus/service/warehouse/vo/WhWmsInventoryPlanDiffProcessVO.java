/*
 * Carries a request to process the pending gaps between counted and book stock in an inventory
 * plan: the physical warehouse, the ids of the gap records, a process type, an adjustment type and
 * memo, and the operator. It also has slots for two resolved WhWarehouse objects, the source and
 * target of the adjustment, and for two messages used when either cannot be found, so a caller can
 * fill them while processing and read them back later. Every member is a plain field with a getter
 * and setter, and nothing here validates or looks anything up.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;

import java.util.List;

/**
 * ClassName: WhWmsInventoryPlanDiffProcessVO
 * Description:   盘点计划中待处理的盘点差异的处理VO
 */
public class WhWmsInventoryPlanDiffProcessVO {
    
    /**物理仓*/
    private String physicalWarehouseCode;
    
    /**实际盘点和理论盘点差异单据*/
    private List<Long> idList;
    
    /**处理方式*/
    private Integer processType;
    
    /**调整类型*/
    private Integer adjustType;
    
    /**调整原因*/
    private String adjustMemo;
    
    /**操作人*/
    private Long operatorId;
    
    /**调整来源实体仓*/
    private WhWarehouse outWhWarehouse;

    /**调整目标实体仓*/
    private WhWarehouse inWhWarehouse;

    /**找不到对应盘点待调整库存仓库的提示信息*/
    private String notExicstInWhWarehouseMsg;

    /**找不到对应盘点待调整库存仓库的提示信息*/
    private String notExicstOutWhWarehouseMsg;
    
    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public List<Long> getIdList() {
        return idList;
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * are seen through getIdList.
     */
    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public Integer getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(Integer adjustType) {
        this.adjustType = adjustType;
    }

    public String getAdjustMemo() {
        return adjustMemo;
    }

    public void setAdjustMemo(String adjustMemo) {
        this.adjustMemo = adjustMemo;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * Stays null until some caller sets it; this class does no warehouse lookup of its own.
     */
    public WhWarehouse getOutWhWarehouse() {
        return outWhWarehouse;
    }

    public void setOutWhWarehouse(WhWarehouse outWhWarehouse) {
        this.outWhWarehouse = outWhWarehouse;
    }

    public WhWarehouse getInWhWarehouse() {
        return inWhWarehouse;
    }

    public void setInWhWarehouse(WhWarehouse inWhWarehouse) {
        this.inWhWarehouse = inWhWarehouse;
    }

    /**
     * Filled by whoever tries to resolve the target warehouse; null when nothing has been set.
     */
    public String getNotExicstInWhWarehouseMsg() {
        return notExicstInWhWarehouseMsg;
    }

    public void setNotExicstInWhWarehouseMsg(String notExicstInWhWarehouseMsg) {
        this.notExicstInWhWarehouseMsg = notExicstInWhWarehouseMsg;
    }

    public String getNotExicstOutWhWarehouseMsg() {
        return notExicstOutWhWarehouseMsg;
    }

    public void setNotExicstOutWhWarehouseMsg(String notExicstOutWhWarehouseMsg) {
        this.notExicstOutWhWarehouseMsg = notExicstOutWhWarehouseMsg;
    }
}
