/*
 * Pairs an Integer scope id with a String scope code; both fields are null until their setters
 * run.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpLabelScopeDetail {
    private Integer scopeId;
    private String scopeCode;

    public Integer getScopeId() {
        return scopeId;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeCode() {
        return scopeCode;
    }

    public void setScopeCode(String scopeCode) {
        this.scopeCode = scopeCode;
    }
}
