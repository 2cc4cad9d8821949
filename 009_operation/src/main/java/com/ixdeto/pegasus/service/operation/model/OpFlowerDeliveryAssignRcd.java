/*
 * A plain mutable holder recording a sales order code, a mark string and an assignment time. There
 * is no id field, and nothing is validated.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpFlowerDeliveryAssignRcd {
    private String salesOrderCode;
    /**
     * Free text, set and read as given.
     */
    private String mark;
    /**
     * The Date is kept by reference, so changing it after setAssignTime alters the stored time.
     */
    private Date assignTime;

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public Date getAssignTime() {
        return assignTime;
    }

    public void setAssignTime(Date assignTime) {
        this.assignTime = assignTime;
    }
}
