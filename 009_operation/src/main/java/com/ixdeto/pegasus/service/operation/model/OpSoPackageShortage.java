package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

/**
 * Holds a shortage entry for a package, keyed by package code, with a process time, a status and a
 * new-package marker. The accessors store and return values unchecked, so each field stays null
 * until it is set.
 */
public class OpSoPackageShortage {
    private Date processTime;
    private Integer status;
    private Integer isNewPackage;
    private String packageCode;

    /**
     * Returns the stored Date itself, not a copy; a caller that changes it also changes this
     * entry.
     */
    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * A null status is meaningful here: OpSoPackageShortageExample can select rows whose status is
     * null, so leaving this unset keeps a row in that selection.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsNewPackage() {
        return isNewPackage;
    }

    public void setIsNewPackage(Integer isNewPackage) {
        this.isNewPackage = isNewPackage;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
