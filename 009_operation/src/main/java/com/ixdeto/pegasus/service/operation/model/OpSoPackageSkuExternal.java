/*
 * Links one package SKU line to an order number from an external system, recording the ids of that
 * SKU line, its package and its sales order. Only externalOrderNo is trimmed on set; the id
 * setters store any Long, null included.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoPackageSkuExternal {
    
	private Long id;

    private Long packageSkuId;

    private Long packageId;

    private Long salesOrderId;

    private String externalOrderNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    /**
     * Trims surrounding whitespace, so "  A1  " is stored as "A1"; null is kept as null.
     */
    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo == null ? null : externalOrderNo.trim();
    }
}
