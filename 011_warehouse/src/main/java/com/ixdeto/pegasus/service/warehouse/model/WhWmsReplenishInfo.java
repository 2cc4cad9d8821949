package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsReplenishInfo {

    private Integer states;

    public Integer getStates() {
        return states;
    }

    public void setStates(Integer states) {
        this.states = states;
    }
}
