/*
 * Plain bean for one check line: a command code and an SKU code, a bar code, an amount and a
 * checkAmount, cancel, material and SKU-status codes, and its id. Every field is a boxed number or
 * a String, so each stays null until set. WhWmsCommandCheckExample filters on six of these fields.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsCommandCheck {

    private Integer amount;

    private String barCode;

    /**
     * An Integer flag rather than a boolean; its values are not defined in this class.
     */
    private Integer cancelFlag;

    /**
     * Nothing here ties checkAmount to amount or bounds either value.
     */
    private Integer checkAmount;

    private String commandCode;

    private Long id;

    private Integer isMaterial;

    private String skuCode;

    private Integer skuStatus;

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

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public Integer getCheckAmount() {
        return checkAmount;
    }

    public void setCheckAmount(Integer checkAmount) {
        this.checkAmount = checkAmount;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(Integer isMaterial) {
        this.isMaterial = isMaterial;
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
}
