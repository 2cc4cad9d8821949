package com.ixdeto.wms.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): the answer of the ZTO (ZhongTong) trace query. */
public class ZTResponse implements Serializable {

    private boolean status;
    private String message;
    private List<ZTData> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ZTData> getData() {
        return data;
    }

    public void setData(List<ZTData> data) {
        this.data = data;
    }
}
