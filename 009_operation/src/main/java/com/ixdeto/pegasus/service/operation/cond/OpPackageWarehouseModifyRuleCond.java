/*
 * Holds filters for looking up warehouse modify rules on top of BaseQueryCond paging fields: a
 * name fragment, an effective-time range, a status, and a cascade switch.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.Date;

public class OpPackageWarehouseModifyRuleCond extends BaseQueryCond implements Serializable{

    private String ruleNameLike;
    private Date effectiveTimeBegin;
    private Date effectiveTimeEnd;
    private Integer status;
    /**
     * Primitive boolean, so it defaults to false and can never be null, unlike the nullable
     * status.
     */
    private boolean cascade;
    /**
     * Sets the inherited current page to null at construction, so a new condition starts with no
     * page value whatever default the base class gives.
     */
    public OpPackageWarehouseModifyRuleCond(){
        this.setCurrpage(null);
    }
    public String getRuleNameLike() {
        return ruleNameLike;
    }
    public void setRuleNameLike(String ruleNameLike) {
        this.ruleNameLike = ruleNameLike;
    }
    public Date getEffectiveTimeBegin() {
        return effectiveTimeBegin;
    }
    public void setEffectiveTimeBegin(Date effectiveTimeBegin) {
        this.effectiveTimeBegin = effectiveTimeBegin;
    }
    public Date getEffectiveTimeEnd() {
        return effectiveTimeEnd;
    }
    public void setEffectiveTimeEnd(Date effectiveTimeEnd) {
        this.effectiveTimeEnd = effectiveTimeEnd;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public boolean isCascade() {
        return cascade;
    }
    public void setCascade(boolean cascade) {
        this.cascade = cascade;
    }

    
}
