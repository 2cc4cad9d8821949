/*
 * Record that holds only a creation time, which the getter and setter pass through unchanged.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class TmallStockMsgSyn {
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
