package com.ixdeto.tms.vo;

import java.io.Serializable;

/** Stand-in for the logistics (TMS) system's rule match result. */
public class TmsLogisticsRuleMatchResultVO implements Serializable {

    private boolean matched;
    private Integer expressType;

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }
}
