/*
 * Data holder pairing a Long id with its creation time. The accessors store and return values
 * unchecked, so either may be null.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSalesOrderId {
    private Date createTime;
    private Long id;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
