/*
 * Mutable holder pairing a template id with a customer id, both boxed Long values that are null
 * until set.
 */
package com.ixdeto.pegasus.service.operation.model;

public class InvoiceTemplate {
    private Long id;
    private Long customerId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
