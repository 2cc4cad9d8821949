/*
 * Mutable bean that pairs a material SKU and barcode with a product SKU and barcode, plus a status
 * code, an amount and a task code. Each String setter trims and passes null through, so the four
 * SKU and barcode fields and the task code never hold leading or trailing whitespace. The numeric
 * fields are stored as given, with no range or null check.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsPrdcMaterialDetail {
    private Long id;

    private String materialSku;

    private String prodSku;

    private String materialBarcode;

    private String prodBarcode;

    /**
     * No constants in this class define the allowed status values.
     */
    private Integer skuStatus;

    /**
     * Boxed Integer, so it may be null; callers that unbox it without checking will throw
     * NullPointerException.
     */
    private Integer realAmount;

    private String prdcTaskCode;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaterialSku() {
        return materialSku;
    }

    public void setMaterialSku(String materialSku) {
        // Example: " M001 " is stored as "M001", but a blank string becomes "" rather than null.
        this.materialSku = materialSku == null ? null : materialSku.trim();
    }

    public String getProdSku() {
        return prodSku;
    }

    public void setProdSku(String prodSku) {
        this.prodSku = prodSku == null ? null : prodSku.trim();
    }

    public String getMaterialBarcode() {
        return materialBarcode;
    }

    public void setMaterialBarcode(String materialBarcode) {
        this.materialBarcode = materialBarcode == null ? null : materialBarcode.trim();
    }

    public String getProdBarcode() {
        return prodBarcode;
    }

    public void setProdBarcode(String prodBarcode) {
        this.prodBarcode = prodBarcode == null ? null : prodBarcode.trim();
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Integer realAmount) {
        this.realAmount = realAmount;
    }

    public String getPrdcTaskCode() {
        return prdcTaskCode;
    }

    public void setPrdcTaskCode(String prdcTaskCode) {
        this.prdcTaskCode = prdcTaskCode == null ? null : prdcTaskCode.trim();
    }
}
