/*
 * Holds one logistics event as four strings: datetime, scan, address and details, with the time
 * kept as text rather than as a Date.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class LogisticActivityVO {
    private String datetime;
    private String scan;
    private String address;
    private String details;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Leaves all four fields null, for callers that fill them through setters.
     */
    public LogisticActivityVO() {
    }

    /**
     * The argument order is datetime, details, scan, which differs from the field order; address
     * is left null and must be set separately.
     */
    public LogisticActivityVO(String datetime, String details, String scan) {
        this.datetime = datetime;
        this.details = details;
        this.scan = scan;
    }
}
