/*
 * Parameter row holding an auto-audit code and a bu value, identified by a Long id.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhApplicatPara {

    /**
     * Integer code, nullable when unset.
     */
    private Integer autoAudit;

    private String bu;

    public Integer getAutoAudit() {
        return autoAudit;
    }

    public void setAutoAudit(Integer autoAudit) {
        this.autoAudit = autoAudit;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    /**
     * Declared after the other accessors; field order does not affect behaviour.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
