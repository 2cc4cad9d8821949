/*
 * Links an allot code to a sales order code with a creation time; OpSalesOrderAllotExample looks
 * these rows up by sales order code.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSalesOrderAllot {
    /**
     * The link uses code strings rather than numeric ids, and this class does not limit a
     * salesOrderCode to a single allot code.
     */
    private String allotCode;
    private Date createTime;
    private String salesOrderCode;

    public String getAllotCode() {
        return allotCode;
    }

    public void setAllotCode(String allotCode) {
        this.allotCode = allotCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }
}
