/*
 * Records a send time against a Long sales order id; the Date is stored and returned by reference,
 * not copied.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpOrderSmsLog {
    private Long salesOrderId;
    private Date sendTime;

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}
