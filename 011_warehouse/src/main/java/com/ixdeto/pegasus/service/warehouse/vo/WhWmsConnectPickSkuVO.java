/*
 * Extends the connect pick SKU model with needed and actual amounts, a barcode, shelf code, SKU
 * code and SKU status, a house type, connect id, status and id, describing one SKU to pick for a
 * connect. One boxed constant names the pending status.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPickSku;

public class WhWmsConnectPickSkuVO extends WhWmsConnectPickSku {

    /**
     * Test a status with STATUS_PENDING.equals(status), which also copes with a null status
     * without throwing.
     */
    public static final Integer STATUS_PENDING = 0;//待拣货

    /**
     * needAmount and actualAmount are set independently, and nothing here compares them or keeps
     * actual within need.
     */
    private Integer actualAmount;

    private String barCode;

    private Integer needAmount;

    private String shelvesCode;

    private String skuCode;

    private Integer skuStatus;

    /**
     * Held as a String, unlike the numeric status fields.
     */
    private String houseType;

    private Long connectId;

    private Integer status;

    private Long id;

    public Integer getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(Integer actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getNeedAmount() {
        return needAmount;
    }

    public void setNeedAmount(Integer needAmount) {
        this.needAmount = needAmount;
    }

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

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Long getConnectId() {
        return connectId;
    }

    public void setConnectId(Long connectId) {
        this.connectId = connectId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
