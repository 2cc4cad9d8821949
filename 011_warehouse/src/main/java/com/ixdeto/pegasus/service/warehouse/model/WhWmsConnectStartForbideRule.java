/*
 * Holds a single boxed Integer enable flag, which is null until set.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsConnectStartForbideRule {

    private Integer enable;

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
