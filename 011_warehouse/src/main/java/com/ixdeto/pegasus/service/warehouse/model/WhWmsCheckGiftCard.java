/*
 * Holds just a boxed status code for a gift-card check, null until set.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsCheckGiftCard {

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
