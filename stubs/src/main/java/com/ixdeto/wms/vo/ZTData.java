package com.ixdeto.wms.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): the trace of one ZTO (ZhongTong) waybill. */
public class ZTData implements Serializable {

    private String billCode;
    private List<Traces> traces;

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public List<Traces> getTraces() {
        return traces;
    }

    public void setTraces(List<Traces> traces) {
        this.traces = traces;
    }
}
