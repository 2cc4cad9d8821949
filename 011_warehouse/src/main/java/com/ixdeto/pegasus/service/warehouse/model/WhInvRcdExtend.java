/*
 * Bean pairing its own id with rcdId, a Long link to another record; WhInvRcdExtendExample filters
 * on that link by list.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhInvRcdExtend {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private Long rcdId;

    public Long getRcdId() {
        return rcdId;
    }

    public void setRcdId(Long rcdId) {
        this.rcdId = rcdId;
    }
}
