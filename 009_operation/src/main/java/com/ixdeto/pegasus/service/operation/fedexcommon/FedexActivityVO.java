/*
 * One entry of a Fedex trace, with location, datetime, details and scan all held as Strings.
 * FedexDetailVO holds a list of these, filled when LogisticServiceImpl parses a Fedex response.
 */
package com.ixdeto.pegasus.service.operation.fedexcommon;

public class FedexActivityVO {
    private String location;
    /**
     * The time is kept as text and nothing here parses it, so sorting by it follows string order.
     */
    private String datetime;
    private String details;
    private String scan;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }
}
