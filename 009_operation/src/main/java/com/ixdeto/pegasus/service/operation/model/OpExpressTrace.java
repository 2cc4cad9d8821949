/*
 * A plain mutable holder for one express trace entry: the express number and type, a status code,
 * and scan, address and details text. It carries two time values, dateTime kept as a String and
 * submitTime kept as a Date. There is no parsing or validation, so values are stored exactly as
 * set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpExpressTrace {
    /**
     * Kept as raw text. Nothing here parses it or keeps it consistent with submitTime.
     */
    private String dateTime;
    private String scan;
    private String address;
    /**
     * The Date instance itself is stored and returned, so changes made through one reference are
     * visible through the other.
     */
    private Date submitTime;
    private Integer expressType;
    private String expressNo;
    private String details;
    /**
     * Boxed Integer, so it is null until set. Unboxing it before then throws NullPointerException.
     */
    private Integer expressStatus;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Integer getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(Integer expressStatus) {
        this.expressStatus = expressStatus;
    }
}
