/*
 * Pairs a command code with an express code and an integer delivery type, held as three plain
 * properties with getters and setters. Nothing is validated or derived here, and each field is
 * null until it is set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhCommandAssoExpressVO {

    private String commandCode;

    private Integer deliveryType;

    private String expressCode;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }
}
