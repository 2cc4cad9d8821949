/*
 * Extends the WhInventoryDetail model with plain detail properties and two derived labels. It
 * defines audit-status codes 0 to 4 and status codes 0 and 1, and maps the audit codes to Chinese
 * display names in a table built once at class load. The inherited audit status is turned into a
 * name through that table, while the SKU status name comes from WhWarehouseVO.getSkuStatusName.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryDetail;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WhInventoryDetailVO extends WhInventoryDetail {

    /**
     * These audit codes do not line up with WhInventoryVO's status codes: 2 here means awaiting
     * finance audit, but 2 there means awaiting manager audit, so the two sets must not be mixed.
     */
    public static final Integer AUDIT_STATUS_INIT = 0;//初始

    public static final Integer AUDIT_STATUS_WAIT_AUDIT_MANAGER = 1;//待经理审核

    public static final Integer AUDIT_STATUS_WAIT_AUDIT_FINANCE = 2;//待财务审核

    public static final Integer AUDIT_STATUS_FINISH = 3;//审核完成

    public static final Integer AUDIT_STATUS_REJECT = 4;//驳回

    public static final Integer STATUS_NONE = 0;//未处理

    public static final Integer STATUS_DONE = 1;//已处理

    /**
     * Filled once by the static block below and only read after that. HashMap lookups use
     * Integer.equals, so any Integer with the same value finds its name.
     */
    private static final Map<Integer, String> AUDIT_STATUS_NAMES = new HashMap<>();

    static {
        AUDIT_STATUS_NAMES.put(AUDIT_STATUS_INIT, "初始");
        AUDIT_STATUS_NAMES.put(AUDIT_STATUS_WAIT_AUDIT_MANAGER, "待经理审核");
        AUDIT_STATUS_NAMES.put(AUDIT_STATUS_WAIT_AUDIT_FINANCE, "待财务审核");
        AUDIT_STATUS_NAMES.put(AUDIT_STATUS_FINISH, "审核完成");
        AUDIT_STATUS_NAMES.put(AUDIT_STATUS_REJECT, "驳回");
    }

    private Long id;

    private Long inventoryId;

    private Integer inventoryStatus;

    private String mark;

    private Integer oriAmount;

    private Integer realAmount;

    private String skuCode;

    private Integer skuStatus;

    private Integer status;

    private Long createUserId;

    /**
     * Stored as given and not computed from oriAmount and realAmount here.
     */
    private Integer diffAmount;

    private Integer diffReasionType;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public Integer getInventoryStatus() {
        return inventoryStatus;
    }

    public void setInventoryStatus(Integer inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public Integer getOriAmount() {
        return oriAmount;
    }

    public void setOriAmount(Integer oriAmount) {
        this.oriAmount = oriAmount;
    }

    public Integer getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Integer realAmount) {
        this.realAmount = realAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(Integer diffAmount) {
        this.diffAmount = diffAmount;
    }

    public Integer getDiffReasionType() {
        return diffReasionType;
    }

    public void setDiffReasionType(Integer diffReasionType) {
        this.diffReasionType = diffReasionType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Null and any code missing from the table both give an empty string. Example: an audit status
     * of 2 matches AUDIT_STATUS_WAIT_AUDIT_FINANCE and returns its finance-audit label, while 7
     * returns "".
     */
    public String getAuditStatusName() {
        return getAuditStatus() == null ? "" : AUDIT_STATUS_NAMES.getOrDefault(getAuditStatus(), "");
    }

    /**
     * Reads this class's own skuStatus field through getSkuStatus and leaves the name lookup to
     * WhWarehouseVO.getSkuStatusName.
     */
    public String getSkuStatusName() {
        return WhWarehouseVO.getSkuStatusName(getSkuStatus());
    }
}
