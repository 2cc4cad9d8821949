/*
 * Pairs one code with a list of express-company ids as a plain bean. Both start null, and the
 * setter keeps the caller's list reference.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

/**
 * 适用于模版配置流程对快递的VO
 */
public class WhWmsConnectStartExpressConditionVO {

    private String code; //快递code

    private List<Long> expressList; //快递公司Id集合

    public List<Long> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<Long> expressList) {
        this.expressList = expressList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
