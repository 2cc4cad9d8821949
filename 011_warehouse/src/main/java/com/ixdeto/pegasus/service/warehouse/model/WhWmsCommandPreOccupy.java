/*
 * Plain bean for one pre-occupation row. It holds a command code, an SKU code and bar code, an
 * amount, a shelves code, a house type, a physical warehouse code, a receipts number, single, card
 * type, status and type codes, and its id. All thirteen fields are boxed numbers or Strings with
 * plain getters and setters, so each stays null until set and no setter checks its input.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsCommandPreOccupy {

    /**
     * An Integer count with no bound enforced here, so zero, negative or null values all pass
     * through setAmount.
     */
    private Integer amount;

    private String barCode;

    private String commandCode;

    /**
     * House type is held as a String, while type and cardType are Integers.
     */
    private String houseType;

    private String shelvesCode;

    private Integer single;

    private String skuCode;

    private Integer cardType;

    private String physicalWarehouseCode;

    private String receiptsNo;

    /**
     * No constants for status or type exist in this class; their codes come from whoever sets
     * them.
     */
    private Integer status;

    private Integer type;

    private Long id;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public Integer getSingle() {
        return single;
    }

    public void setSingle(Integer single) {
        this.single = single;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getReceiptsNo() {
        return receiptsNo;
    }

    public void setReceiptsNo(String receiptsNo) {
        this.receiptsNo = receiptsNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
