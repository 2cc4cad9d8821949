package com.ixdeto.pegasus.service.operation.model;

public class InvoiceTemplate {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
