package com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi;

import java.io.Serializable;

/** Stand-in for the JD logistics open-platform SDK: a delivery taken on. */
public class WaybillCrowdResultDTO implements Serializable {

    private String waybillCode;
    private String vendorOrderCode;

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getVendorOrderCode() {
        return vendorOrderCode;
    }

    public void setVendorOrderCode(String vendorOrderCode) {
        this.vendorOrderCode = vendorOrderCode;
    }
}
