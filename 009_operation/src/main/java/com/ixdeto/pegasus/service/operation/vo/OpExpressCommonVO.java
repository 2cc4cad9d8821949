/*
 * Holds one shipment's tracking fields as a mutable bean: an express code and type, the reference
 * code and type it belongs to, subscription and config statuses, package and finish times, and an
 * operation origin. Every field is a nullable wrapper or reference that stays null until set,
 * except crossBorder, which starts as false. Accessors store and return the given objects
 * directly, with no checks or conversions, so any value of a status or type code is accepted as
 * is.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpExpressCommonVO {
    private String expressCode;
    private Integer expressType;
    private Boolean kd100Subscribe;
    private String refCode;
    private Integer refType;
    private Integer subscribeStatus;
    private Date packageTime;
    private Date finishTime;
    private Integer expressConfigStatus;
    private Integer optOrigin;
    /**
     * This is initialised to false so a fresh object reads as not cross-border; isCrossBorder
     * returns null only after an explicit setCrossBorder(null).
     */
    private Boolean crossBorder = false;

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    /**
     * Unlike crossBorder this has no default, so it returns null until set and must be
     * null-checked before being unboxed to boolean.
     */
    public Boolean isKd100Subscribe() {
        return kd100Subscribe;
    }

    public void setKd100Subscribe(Boolean kd100Subscribe) {
        this.kd100Subscribe = kd100Subscribe;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public Integer getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public Date getPackageTime() {
        return packageTime;
    }

    /**
     * The caller's Date object itself is stored, so later changes to that Date through another
     * reference also change this packageTime; finishTime behaves the same way.
     */
    public void setPackageTime(Date packageTime) {
        this.packageTime = packageTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getExpressConfigStatus() {
        return expressConfigStatus;
    }

    public void setExpressConfigStatus(Integer expressConfigStatus) {
        this.expressConfigStatus = expressConfigStatus;
    }

    public Integer getOptOrigin() {
        return optOrigin;
    }

    public void setOptOrigin(Integer optOrigin) {
        this.optOrigin = optOrigin;
    }

    public Boolean isCrossBorder() {
        return crossBorder;
    }

    public void setCrossBorder(Boolean crossBorder) {
        this.crossBorder = crossBorder;
    }
}
