/*
 * Carries one operation command: its code and status, the warehouse it runs in, an optional target
 * warehouse, its timestamps and its list of per-SKU lines. Setters store values as given. The
 * getters ending in Str derive display text on every call from the current status, type or date
 * field, so they have no setters and never go stale. Null or unknown codes and empty dates become
 * an empty string instead of an error, so a view can render any command without checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class OpCommandVO implements Serializable {
    private static final long serialVersionUID = -7142965615605655133L;
    private String code;
    /**
     * Decoded by getCommandStatusStr; only 0, 1 and 2 carry labels.
     */
    private Integer commandStatus;
    private String warehouseCode;
    private String warehouseName;
    private String physicalWarehouseName;
    private Integer warehouseType;
    /**
     * Decoded by getInOutTypeStr, where inbound labels use 10–19 and outbound labels use 20–29.
     * Codes without a case, such as 15 or 26, render blank.
     */
    private Integer inOutType;
    private String referenceCode;
    private Date createTime;
    private Date processTime;
    /**
     * Starts at 0 rather than null, so a new object reports 0 until setIsHaiTao is called; passing
     * null to the setter does replace that default.
     */
    private Integer isHaiTao = 0;
    /**
     * Kept by reference: the setter stores the caller's list and the getter returns that same
     * list, so edits on either side show through. Serializing this object also needs each element
     * to be serializable.
     */
    private List<OpCommandSkuVO> opCommandSkuVOList;
    private String targetWarehouseCode;
    private String targetWarehouseName;
    private String targetPhysicalWarehouseCode;
    private String targetPhysicalWarehouseName;
    private String physicalWarehouseCode;//实体仓code
    private Integer commodityStatus; //商品无主状态

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public String getCode() {
        return code;
    }

    public Integer getIsHaiTao() {
        return isHaiTao;
    }

    public void setIsHaiTao(Integer isHaiTao) {
        this.isHaiTao = isHaiTao;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }

    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }

    public Integer getWarehouseType() {
        return warehouseType;
    }

    public void setWarehouseType(Integer warehouseType) {
        this.warehouseType = warehouseType;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }

    public List<OpCommandSkuVO> getOpCommandSkuVOList() {
        return opCommandSkuVOList;
    }

    public void setOpCommandSkuVOList(List<OpCommandSkuVO> opCommandSkuVOList) {
        this.opCommandSkuVOList = opCommandSkuVOList;
    }

    /**
     * Formats createTime as yyyy-MM-dd HH:mm:ss on a 24-hour clock, so 3 pm shows 15 in the hour
     * slot. When EmptyUtil.isEmpty reports the date empty, an empty string is returned instead.
     */
    public String getCreateTimeStr() {
        return EmptyUtil.isEmpty(createTime) ? "" : DateUtil.format(createTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    /**
     * Same pattern and empty rule as getCreateTimeStr, applied to processTime, so both timestamps
     * render alike.
     */
    public String getProcessTimeStr() {
        return EmptyUtil.isEmpty(processTime) ? "" : DateUtil.format(processTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getCommandStatusStr() {
        // This null check has to come first, because a switch on a null Integer unboxes it and
        // throws NullPointerException.
        if (commandStatus == null)
            return "";
        String res;
        // Maps 0 to cancelled, 1 to in progress and 2 to completed; any other value, e.g. 3 or -1,
        // falls to default and yields an empty string.
        switch (commandStatus) {
            case 0:
                res = "取消";
                break;
            case 1:
                res = "执行中";
                break;
            case 2:
                res = "完成";
                break;
            default:
                res = "";
                break;
        }
        return res;
    }

    public String getInOutTypeStr() {
        // Same null guard as getCommandStatusStr, for the same unboxing reason.
        if (inOutType == null)
            return "";
        String res;
        // Trace: 22 matches its case and returns the sales-outbound label, and 19 returns the
        // label for moving in between warehouses. 14 has no case and returns an empty string.
        switch (inOutType) {
            case 10:
                res = "调拨入库";
                break;
            case 11:
                res = "采购入库";
                break;
            case 12:
                res = "退货入库";
                break;
            case 13:
                res = "样品入库";
                break;
            case 19:
                res = "库间移入";
                break;
            case 20:
                res = "调拨出库";
                break;
            case 21:
                res = "采购出库";
                break;
            case 22:
                res = "销售出库";
                break;
            case 23:
                res = "礼品出库";
                break;
            case 24:
                res = "样品出库";
                break;
            case 25:
                res = "换货出库";
                break;
            case 29:
                res = "库间移出";
                break;
            default:
                res = "";
                break;
        }
        return res;
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public String getTargetWarehouseName() {
        return targetWarehouseName;
    }

    public void setTargetWarehouseName(String targetWarehouseName) {
        this.targetWarehouseName = targetWarehouseName;
    }

    public String getTargetPhysicalWarehouseName() {
        return targetPhysicalWarehouseName;
    }

    public void setTargetPhysicalWarehouseName(String targetPhysicalWarehouseName) {
        this.targetPhysicalWarehouseName = targetPhysicalWarehouseName;
    }

    public String getTargetPhysicalWarehouseCode() {
        return targetPhysicalWarehouseCode;
    }

    public void setTargetPhysicalWarehouseCode(String targetPhysicalWarehouseCode) {
        this.targetPhysicalWarehouseCode = targetPhysicalWarehouseCode;
    }
}
