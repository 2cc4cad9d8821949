package com.ixdeto.pegasus.service.operation.vo.via;

import java.util.List;

public class ViaMessageResponse {
    private String rtnCode;
    private List<ViaMessageResponseDetail> rtnList;

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public List<ViaMessageResponseDetail> getRtnList() {
        return rtnList;
    }

    public void setRtnList(List<ViaMessageResponseDetail> rtnList) {
        this.rtnList = rtnList;
    }
}
