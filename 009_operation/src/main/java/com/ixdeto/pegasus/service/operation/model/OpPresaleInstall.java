package com.ixdeto.pegasus.service.operation.model;

public class OpPresaleInstall {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
