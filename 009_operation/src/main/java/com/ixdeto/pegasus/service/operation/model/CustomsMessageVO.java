/*
 * Carries an order number, a guid, a service time kept as unparsed text, and message text held in
 * a StringBuilder.
 */
package com.ixdeto.pegasus.service.operation.model;

public class CustomsMessageVO {

    private String orderNo;

    private String guid;
    private String serviceTime;

    /**
     * Mutable, and the getter and setter pass the same instance, so an append made through any
     * holder is seen by every other holder of this object.
     */
    private StringBuilder customsOriginalMessage;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public StringBuilder getCustomsOriginalMessage() {
        return customsOriginalMessage;
    }

    public void setCustomsOriginalMessage(StringBuilder customsOriginalMessage) {
        this.customsOriginalMessage = customsOriginalMessage;
    }


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
