/*
 * Mutable presale entry for a SKU code and channel type, with a status code and open, close and
 * effective times, all null until set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpPresale {
    /**
     * Status codes for presaleStatus: 0 disabled, 1 enabled, 3 rejected, 4 cancelled; no constant
     * is declared for 2. Compare with equals, since presaleStatus is an Integer that may be null.
     */
    public static final Integer STATUS_CANCEL = 4;
    public static final Integer STATUS_DISABLED = 0;
    public static final Integer STATUS_ENABLE = 1;
    public static final Integer STATUS_REJECT = 3;

    private Long id;
    private String skuCode;
    private Integer channelType;
    private Integer presaleStatus;
    /**
     * The three times are independent Dates stored and returned by reference, and nothing here
     * requires the open time to come before the close time.
     */
    private Date openTime;
    private Date closeTime;
    private Date effectiveTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public Integer getPresaleStatus() {
        return presaleStatus;
    }

    public void setPresaleStatus(Integer presaleStatus) {
        this.presaleStatus = presaleStatus;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Date getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
