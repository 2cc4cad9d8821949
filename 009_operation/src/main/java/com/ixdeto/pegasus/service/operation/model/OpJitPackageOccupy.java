/*
 * Plain mutable record of one occupy event: an id, the packageCode and the occupyTime.
 * OpJitPackageOccupyExample finds these rows by package_code.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpJitPackageOccupy {
    private Date occupyTime;
    private Long id;
    private String packageCode;

    /**
     * Returns the stored Date reference; mutating it changes occupyTime here.
     */
    public Date getOccupyTime() {
        return occupyTime;
    }

    public void setOccupyTime(Date occupyTime) {
        this.occupyTime = occupyTime;
    }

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
}
