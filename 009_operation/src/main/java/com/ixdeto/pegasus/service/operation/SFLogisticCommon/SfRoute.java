/*
 * Carries one route entry as three strings, an accept address, an accept time and a remark, each
 * set and read through plain accessors with no parsing or checks of any kind.
 */
package com.ixdeto.pegasus.service.operation.SFLogisticCommon;

public class SfRoute {
    private String accept_address;
    private String accept_time;
    private String remark;

    public String getAccept_address() {
        return accept_address;
    }

    public void setAccept_address(String accept_address) {
        this.accept_address = accept_address;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
