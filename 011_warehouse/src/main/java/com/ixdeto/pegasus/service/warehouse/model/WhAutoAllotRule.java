package com.ixdeto.pegasus.service.warehouse.model;

public class WhAutoAllotRule {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
