/*
 * Holds one push record for a package: the package code, a guid, the push status and time, the
 * returned text and the creation time. Fields are read and written only through plain accessors,
 * with no defaults or checks, so every field stays null until its setter is called.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSoPackageEportCustomsRcd {
    private Long id;
    private String packageCode;
    private String guid;
    /**
     * Integer rather than int, so an unset status reads as null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer pushStatus;
    private Date pushTime;
    private String returnInfo;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(Integer pushStatus) {
        this.pushStatus = pushStatus;
    }

    public Date getPushTime() {
        // Returns the stored Date itself, not a copy, so a caller that changes it also changes
        // this record.
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
