/*
 * Holds two counts, a total and an audited count, as nullable Integers; nothing here keeps the
 * audited count within the total.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class IdCardPicRecordCountVO {
    private Integer totalCount;
    private Integer auditedCount;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getAuditedCount() {
        return auditedCount;
    }

    public void setAuditedCount(Integer auditedCount) {
        this.auditedCount = auditedCount;
    }
}
