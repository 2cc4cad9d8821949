/*
 * Pairs a sales order id with a creation time; the id is an Integer here, while OpOrderSmsLog
 * stores its sales order id as a Long.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpOrderSendMessage {
    private Date createTime;
    private Integer salesOrderId;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Integer salesOrderId) {
        this.salesOrderId = salesOrderId;
    }
}
