/*
 * Describes one line of a SKU status translation: the shelf, SKU and barcode that identify the
 * stock, a SKU status, the amount to change, the physical warehouse and house type, a separate
 * amount and the storage type. Instances are collected in the items list of WhWmsSkuTranslateVO.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWmsSkuTranslateItemVO {
    private String shelvesCode;
    private String skuCode;
    private String barCode;
    private Integer skuStatus;
    /**
     * changeAmount and amount are separate fields and neither is derived from the other here, so a
     * caller must set each one it needs.
     */
    private Integer changeAmount;
    /**
     * WhWmsSkuTranslateVO also carries a physical warehouse code, and these classes do nothing to
     * keep the two values in step.
     */
    private String physicalWarehouseCode;//实体仓库code
    private String houseType;
    private Integer amount;
    private Integer skuStorageType; //sku 存放类型  1: 单件、2：多件、3：半托盘、4：整托盘

	public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(Integer changeAmount) {
        this.changeAmount = changeAmount;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getSkuStorageType() {
        return skuStorageType;
    }

    public void setSkuStorageType(Integer skuStorageType) {
        this.skuStorageType = skuStorageType;
    }
}
