package com.ixdeto.stock.dto;

/** Stand-in for the shop's stock system: the release of a presale occupation. */
public class SPresaleReleaseDTO extends SStockReleaseDTO {

    private String presaleSkuCode;
    private String presaleWarehouseCode;
    private Integer presaleReleaseQuantity;

    public String getPresaleSkuCode() {
        return presaleSkuCode;
    }

    public void setPresaleSkuCode(String presaleSkuCode) {
        this.presaleSkuCode = presaleSkuCode;
    }

    public String getPresaleWarehouseCode() {
        return presaleWarehouseCode;
    }

    public void setPresaleWarehouseCode(String presaleWarehouseCode) {
        this.presaleWarehouseCode = presaleWarehouseCode;
    }

    public Integer getPresaleReleaseQuantity() {
        return presaleReleaseQuantity;
    }

    public void setPresaleReleaseQuantity(Integer presaleReleaseQuantity) {
        this.presaleReleaseQuantity = presaleReleaseQuantity;
    }
}
