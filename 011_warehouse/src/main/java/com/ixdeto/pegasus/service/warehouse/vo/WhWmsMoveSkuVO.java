/*
 * Extends the move-SKU model with display fields such as warehouse code, move type, Chinese name,
 * creator, creation time, barcodes and status names. Two getters derive text: getSkuStatusName
 * falls back to a name computed from the inherited SKU status, and getStatusStr turns the
 * inherited move status into a label. The target shelves code accessors are overridden to use a
 * field declared in this class.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSku;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.io.Serializable;
import java.util.Date;

public class WhWmsMoveSkuVO extends WhWmsMoveSku implements Serializable{


    private String physicalWarehouseCode;

    private Integer moveType;

    private String nameCn;

    private String createUserId;

    private Date createTime;

    private String skuStatusName;

    private String supplierSkuBarcode;

    private String targetBarcode;

    private String targetShelvesCode;

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
    
    /**
     * When no name has been set, this recomputes the name from getSkuStatus() through
     * WhWarehouseVO on every call and does not store it, so setting a non-empty name takes
     * priority over the computed one.
     */
    public String getSkuStatusName() {
		if (EmptyUtil.isEmpty(skuStatusName))
			return WhWarehouseVO.getSkuStatusName(this.getSkuStatus());
		return skuStatusName;
	}

    public void setSkuStatusName(String skuStatusName) {
        this.skuStatusName = skuStatusName;
    }

    public Integer getMoveType() {
        return moveType;
    }

    public void setMoveType(Integer moveType) {
        this.moveType = moveType;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getSupplierSkuBarcode() {
        return supplierSkuBarcode;
    }

    public void setSupplierSkuBarcode(String supplierSkuBarcode) {
        this.supplierSkuBarcode = supplierSkuBarcode;
    }

    public String getTargetBarcode() {
        return targetBarcode;
    }

    public void setTargetBarcode(String targetBarcode) {
        this.targetBarcode = targetBarcode;
    }

    /**
     * These overrides read and write the field declared here, so any code that calls
     * getTargetShelvesCode on this type gets this field's value, not storage held in WhWmsMoveSku.
     */
    @Override
    public String getTargetShelvesCode() {
        return targetShelvesCode;
    }

    @Override
    public void setTargetShelvesCode(String targetShelvesCode) {
        this.targetShelvesCode = targetShelvesCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Calls equals on the constants rather than on getStatus(), so a null status falls through to
     * the empty string; for example the wait-move status gives "待出库", the finish status gives
     * "已完成", and any other status gives "".
     */
    public String getStatusStr() {
        return MOVE_SKU_STATUS_WAIT_MOVE.equals(this.getStatus()) ? "待出库" : MOVE_SKU_STATUS_FINISH.equals(this.getStatus()) ? "已完成" : "";
    }
}
