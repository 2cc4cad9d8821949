/*
 * Row holder for shelves SKU info, keeping an id and a supplier code, read and written through
 * plain getters and setters.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsShelvesSkuInfo {

    private Long id;

    private String supplierCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
