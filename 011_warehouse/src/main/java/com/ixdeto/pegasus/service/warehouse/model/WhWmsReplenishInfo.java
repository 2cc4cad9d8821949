/*
 * Holds a replenish record's id and an Integer states value, each behind a plain getter and
 * setter.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsReplenishInfo {

    private Long id;

    private Integer states;

    public Integer getStates() {
        return states;
    }

    public void setStates(Integer states) {
        this.states = states;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
