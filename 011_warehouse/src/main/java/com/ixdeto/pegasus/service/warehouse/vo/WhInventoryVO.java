/*
 * Extends the WhInventory model with plain properties for an inventory record and its detail
 * lines, and defines status codes 0 to 5 with a lookup from each code to a Chinese label. The
 * static getStatusName(Integer) does the mapping, and the instance getStatusName passes it the
 * inherited status, so both give the same text for the same code.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInventory;
import java.util.Date;
import java.util.List;

public class WhInventoryVO extends WhInventory {

    public static final Integer STATUS_INIT = 0;//初始

    public static final Integer STATUS_PROCESSING = 1;//盘点中

    public static final Integer STATUS_WAIT_AUDIT_MANAGER = 2;//待经理审核

    public static final Integer STATUS_WAIT_AUDIT_FINANCE = 3;//待财务审核

    public static final Integer STATUS_FINISH = 4;//已完成

    public static final Integer STATUS_CANCEL = 5;//已取消

    private Long auditOperaterId;

    private Long id;

    /**
     * Detail lines as WhInventoryDetailVO objects, stored by reference. Each detail carries its
     * own audit codes, which are separate from this record's status codes.
     */
    private List<WhInventoryDetailVO> inventoryDetailList;

    private String name;

    private String physicalWarehouseCode;

    private List<Long> skuCategoryIdList;

    private List<Integer> skuStatusList;

    private List<Integer> skuTypeList;

    private Date createTime;

    public Long getAuditOperaterId() {
        return auditOperaterId;
    }

    public void setAuditOperaterId(Long auditOperaterId) {
        this.auditOperaterId = auditOperaterId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<WhInventoryDetailVO> getInventoryDetailList() {
        return inventoryDetailList;
    }

    public void setInventoryDetailList(List<WhInventoryDetailVO> inventoryDetailList) {
        this.inventoryDetailList = inventoryDetailList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public List<Long> getSkuCategoryIdList() {
        return skuCategoryIdList;
    }

    public void setSkuCategoryIdList(List<Long> skuCategoryIdList) {
        this.skuCategoryIdList = skuCategoryIdList;
    }

    public List<Integer> getSkuStatusList() {
        return skuStatusList;
    }

    public void setSkuStatusList(List<Integer> skuStatusList) {
        this.skuStatusList = skuStatusList;
    }

    public List<Integer> getSkuTypeList() {
        return skuTypeList;
    }

    public void setSkuTypeList(List<Integer> skuTypeList) {
        this.skuTypeList = skuTypeList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Tests each constant with equals in turn, so any Integer of equal value matches, and null or
     * unknown codes give an empty string. Example: 3 fails the first three tests, matches
     * STATUS_WAIT_AUDIT_FINANCE and returns its finance-audit label; 9 falls through to "".
     */
    public static String getStatusName(Integer status) {
        return status == null ? "" : STATUS_INIT.equals(status) ? "初始" : STATUS_PROCESSING.equals(status) ? "盘点中"
                : STATUS_WAIT_AUDIT_MANAGER.equals(status) ? "待经理审核" : STATUS_WAIT_AUDIT_FINANCE.equals(status) ? "待财务审核"
                : STATUS_FINISH.equals(status) ? "已完成" : STATUS_CANCEL.equals(status) ? "已取消" : "";
    }

    /**
     * Reads the status through the inherited getStatus, since this class declares no status field.
     */
    public String getStatusName() {
        return getStatusName(getStatus());
    }
}
