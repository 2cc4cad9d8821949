package com.ixdeto.pegasus.integration.express.zt;

/**
 * What ZTO Express answers for a submitted order: its order id, the waybill number and the
 * sorting mark.
 */
public class ZTOrderSubmitKeys {

    private String orderId;
    private String mailNo;
    private String mark;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
