/*
 * Holds a task's code in a mutable bean with one getter and one setter.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsPrdcJobTask {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
