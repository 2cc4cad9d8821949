/*
 * A mutable bean that carries one assbillno string, which stays null until the setter runs.
 */
package com.ixdeto.pegasus.service.operation.vo.bc;

public class BcSHWSPackageFailData {
    private String assbillno;

    public String getAssbillno() {
        return assbillno;
    }

    public void setAssbillno(String assbillno) {
        this.assbillno = assbillno;
    }
}
