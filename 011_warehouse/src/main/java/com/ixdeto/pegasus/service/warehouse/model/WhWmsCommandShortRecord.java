/*
 * Holds one short-record row: a command code and an SKU code, with the amount that is short, a
 * submit time and an id. Each field is read and written only through its own getter and setter,
 * with no checks and no derived values.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsCommandShortRecord {

    /**
     * Boxed Long, so the id stays null until something assigns it.
     */
    private Long id;

    private String commandCode;

    /**
     * Boxed Integer: an unset amount reads as null, not 0, so any arithmetic on it must handle
     * null first.
     */
    private Integer shortAmount;

    private String skuCode;

    /**
     * Mutable Date kept by reference; the getter and setter neither copy it nor check it.
     */
    private Date submitTime;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Integer getShortAmount() {
        return shortAmount;
    }

    public void setShortAmount(Integer shortAmount) {
        this.shortAmount = shortAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
