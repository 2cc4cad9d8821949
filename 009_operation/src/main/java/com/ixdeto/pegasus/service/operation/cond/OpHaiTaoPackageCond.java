/*
 * Holds search filters for package records (codes, warehouse, statuses, cross-border flags, sort
 * text and a tab choice) on top of the paging fields inherited from BaseQueryCond. Each getter
 * returns one field and each setter replaces it, with no checks or conversion, so every field is
 * null until set. A filter that comes in single and list form, such as bondedWarehouseStatus and
 * bondedWarehouseStatusList, is kept in two separate fields that never update each other. The two
 * tab constants give the values meant for tabType, but nothing here ties the field to them.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class OpHaiTaoPackageCond extends BaseQueryCond implements Serializable{
    private String packageCode;
    private String deliveryCode;
    private String channelCode;
    private String physicalWarehouseCode;
    private Integer packageStatus;
    private Integer bondedWarehouseStatus;
    /**
     * Stored by reference: the setter keeps the caller's list object, so later changes to that
     * list show through this condition.
     */
    private List<Integer> bondedWarehouseStatusList;
    private Integer dataCheckStatus;
    private Integer crossBorderFlag;
    /**
     * Kept apart from crossBorderFlag; a null list and an empty list stay different values, and
     * neither is filled from the single flag.
     */
    private List<Integer> crossBorderFlags;
    /**
     * Free text returned exactly as set, with no checks.
     */
    private String orderBy;
    
    /**
     * Null until set; the setter accepts any Integer, not only TAB_TYPE_ALL or
     * TAB_TYPE_EXCEPTION_ORDER.
     */
    private Integer tabType;

    // 分组类型常量
    public static final Integer TAB_TYPE_ALL = 0;
    /**
     * These are boxed Integer objects, so compare tabType against them with equals, since ==
     * between two Integer objects compares identity rather than value.
     */
    public static final Integer TAB_TYPE_EXCEPTION_ORDER = 1;
    
    public String getPackageCode() {
        return packageCode;
    }
    
    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
    
    public String getDeliveryCode() {
        return deliveryCode;
    }
    
    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }
    
    public String getChannelCode() {
        return channelCode;
    }
    
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
    
    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }
    
    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
    
    public Integer getPackageStatus() {
        return packageStatus;
    }
    
    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }
    
    public Integer getBondedWarehouseStatus() {
        return bondedWarehouseStatus;
    }
    
    public void setBondedWarehouseStatus(Integer bondedWarehouseStatus) {
        this.bondedWarehouseStatus = bondedWarehouseStatus;
    }
    
    public List<Integer> getBondedWarehouseStatusList() {
        return bondedWarehouseStatusList;
    }
    
    public void setBondedWarehouseStatusList(List<Integer> bondedWarehouseStatusList) {
        this.bondedWarehouseStatusList = bondedWarehouseStatusList;
    }
    
    public Integer getDataCheckStatus() {
        return dataCheckStatus;
    }

    public void setDataCheckStatus(Integer dataCheckStatus) {
        this.dataCheckStatus = dataCheckStatus;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public List<Integer> getCrossBorderFlags() {
        return crossBorderFlags;
    }

    public void setCrossBorderFlags(List<Integer> crossBorderFlags) {
        this.crossBorderFlags = crossBorderFlags;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public Integer getTabType() {
        return tabType;
    }

    public void setTabType(Integer tabType) {
        this.tabType = tabType;
    }
}
