/*
 * Holds a status code and two audit stamps, finance and management, for an inventory record. Each
 * stamp has an id field and a time field with separate setters, so nothing here keeps an id and
 * its time in step.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhInventory {

    private Long financeAuditId;

    private Long manageAuditId;

    /**
     * Raw Integer status code; WhInventoryExample can filter on it with andStatusEqualTo.
     */
    private Integer status;

    /**
     * Mutable Date stored by reference, as is manageAuditTime below.
     */
    private Date financeAuditTime;

    private Date manageAuditTime;

    public Long getFinanceAuditId() {
        return financeAuditId;
    }

    public void setFinanceAuditId(Long financeAuditId) {
        this.financeAuditId = financeAuditId;
    }

    public Long getManageAuditId() {
        return manageAuditId;
    }

    public void setManageAuditId(Long manageAuditId) {
        this.manageAuditId = manageAuditId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getFinanceAuditTime() {
        return financeAuditTime;
    }

    public void setFinanceAuditTime(Date financeAuditTime) {
        this.financeAuditTime = financeAuditTime;
    }

    public Date getManageAuditTime() {
        return manageAuditTime;
    }

    public void setManageAuditTime(Date manageAuditTime) {
        this.manageAuditTime = manageAuditTime;
    }
}
