/*
 * Holds one package-level status row: an id, a package id, a reference code and four Integer
 * status values. These are dataCheckStatus, bondedWarehouseStatus, cusStateus and recStateus, and
 * all are exposed only through plain getters and setters.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpEBondenPackage {
    /**
     * All status fields are boxed Integers that start as null. No allowed values are defined here,
     * and unboxing a null one into an int throws NullPointerException.
     */
    private Integer dataCheckStatus;

    private Integer bondedWarehouseStatus;
    /**
     * packageId is an Integer while the row id is a Long, so converting between them needs care.
     */
    private Integer packageId;
    private Long id;
    private Integer cusStateus;
    private Integer recStateus;
    private String referenceCode;

    public Integer getBondedWarehouseStatus() {
        return bondedWarehouseStatus;
    }

    public void setBondedWarehouseStatus(Integer bondedWarehouseStatus) {
        this.bondedWarehouseStatus = bondedWarehouseStatus;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCusStateus() {
        return cusStateus;
    }

    public void setCusStateus(Integer cusStateus) {
        this.cusStateus = cusStateus;
    }

    public Integer getRecStateus() {
        return recStateus;
    }

    public void setRecStateus(Integer recStateus) {
        this.recStateus = recStateus;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Integer getDataCheckStatus() {
        return dataCheckStatus;
    }

    public void setDataCheckStatus(Integer dataCheckStatus) {
        this.dataCheckStatus = dataCheckStatus;
    }
}
