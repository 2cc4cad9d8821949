/*
 * Data holder recording a reported state for a package and express number, with the time of that
 * state and the record's creation time.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSoPackageDeclaration {
    private Long id;
    /**
     * The package is identified both by packageId and by packageCode, and nothing here checks that
     * they refer to the same package.
     */
    private Long packageId;
    private String packageCode;
    private String expressNo;
    /**
     * packageState is free text, not an Integer code like OpSoPackage's packageStatus, so it is
     * compared as a string.
     */
    private String packageState;
    private Date stateTime;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getPackageState() {
        return packageState;
    }

    public void setPackageState(String packageState) {
        this.packageState = packageState;
    }

    public Date getStateTime() {
        return stateTime;
    }

    public void setStateTime(Date stateTime) {
        this.stateTime = stateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
