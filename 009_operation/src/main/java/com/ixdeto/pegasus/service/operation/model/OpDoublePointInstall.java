/*
 * Holds an available date, an expired date and a creation time as plain Date fields with getters
 * and setters. The getters return the stored Date objects, not copies.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpDoublePointInstall {
    private Date availableDate;
    private Date expiredDate;
    private Date createTime;

    public Date getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(Date availableDate) {
        this.availableDate = availableDate;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
