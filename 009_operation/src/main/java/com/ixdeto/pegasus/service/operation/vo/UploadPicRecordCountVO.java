/*
 * Holds two Integer counters, successCount and failCount, which start null rather than 0, so
 * adding to them needs a null check first.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class UploadPicRecordCountVO {
    private Integer successCount;
    private Integer failCount;

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }
}
