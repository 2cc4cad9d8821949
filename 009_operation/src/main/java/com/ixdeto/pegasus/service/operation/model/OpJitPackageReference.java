/*
 * Plain mutable record holding an id, a changeWarehouse code and the changeTime, with one getter
 * and setter per field and no logic.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpJitPackageReference {
    private Long id;
    /**
     * Warehouse code kept as a String exactly as given; nothing here checks it.
     */
    private String changeWarehouse;
    private Date changeTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChangeWarehouse() {
        return changeWarehouse;
    }

    public void setChangeWarehouse(String changeWarehouse) {
        this.changeWarehouse = changeWarehouse;
    }

    /**
     * Returns the stored Date reference, so mutating it changes changeTime here.
     */
    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }
}
