/*
 * A mutable bean of five independent strings: a trace mark, vendor code, waybill code, order id
 * and trace node. Each is null until set and is returned unchanged.
 */
package com.ixdeto.pegasus.service.operation.vo.jdwl;

public class JdExpressTracePushResultBodyVO {
    /**
     * No field here is parsed or validated. Callers must check for null or blank values
     * themselves.
     */
    private String traceMark;
    private String vendorCode;
    private String waybillCode;
    private String orderId;
    private String traceNode;

    public String getTraceMark() {
        return traceMark;
    }

    public void setTraceMark(String traceMark) {
        this.traceMark = traceMark;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTraceNode() {
        return traceNode;
    }

    public void setTraceNode(String traceNode) {
        this.traceNode = traceNode;
    }
}
