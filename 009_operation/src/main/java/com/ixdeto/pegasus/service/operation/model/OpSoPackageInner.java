/*
 * Holds extra attributes for a package: the package id, its own id, one nullable Boolean and two
 * nullable Integer markers. No method checks or derives anything, and the package id is the value
 * OpSoPackageInnerExample filters on.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoPackageInner {
    /**
     * A Boolean wrapper, so it can be null as well as true or false. Using it directly in a
     * condition unboxes it and throws NullPointerException when it is null.
     */
    private Boolean isAssignExpress;
    private Long packageId;
    /**
     * Integer markers rather than booleans; the class gives no meaning to their values and accepts
     * any number or null.
     */
    private Integer packageWarehouseModified;
    private Long id;
    private Integer canMergePackage;

    public Boolean getIsAssignExpress() {
        return isAssignExpress;
    }

    public void setIsAssignExpress(Boolean isAssignExpress) {
        this.isAssignExpress = isAssignExpress;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getPackageWarehouseModified() {
        return packageWarehouseModified;
    }

    public void setPackageWarehouseModified(Integer packageWarehouseModified) {
        this.packageWarehouseModified = packageWarehouseModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCanMergePackage() {
        return canMergePackage;
    }

    public void setCanMergePackage(Integer canMergePackage) {
        this.canMergePackage = canMergePackage;
    }
}
