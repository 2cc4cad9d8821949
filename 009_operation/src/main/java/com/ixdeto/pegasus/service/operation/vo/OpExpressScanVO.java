/*
 * Carries one tracking scan of a shipment: the express code, the event time, scan text, an
 * address, a status code, the express type and a details string. IN_TRANSIT, RECEIPT and SIGNED
 * supply the status values 1 to 3. Every field is nullable and set through plain accessors with no
 * checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpExpressScanVO {
    /**
     * These are declared out of numeric order; read by value the sequence is RECEIPT 1, IN_TRANSIT
     * 2, SIGNED 3.
     */
    public static final Integer IN_TRANSIT = 2;
    public static final Integer RECEIPT = 1;
    public static final Integer SIGNED = 3;

    private String expressCode;
    private Date dateTime;
    private String scan;
    private String address;
    /**
     * The status is a free Integer, so null or a value outside 1 to 3 is stored without complaint.
     */
    private Integer status;
    private Integer expressType;
    private String details;

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
