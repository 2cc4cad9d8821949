/*
 * A response with a return code, a description and a list of detail entries. The code and
 * description are independent strings.
 */
package com.ixdeto.pegasus.service.operation.vo.via;

import java.util.List;

public class ViaMessageResponse {
    private String rtnCode;
    private String rtnDesc;
    /**
     * The setter keeps the caller's list by reference. The field is null, not empty, when unset.
     */
    private List<ViaMessageResponseDetail> rtnList;

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public List<ViaMessageResponseDetail> getRtnList() {
        return rtnList;
    }

    public void setRtnList(List<ViaMessageResponseDetail> rtnList) {
        this.rtnList = rtnList;
    }
}
