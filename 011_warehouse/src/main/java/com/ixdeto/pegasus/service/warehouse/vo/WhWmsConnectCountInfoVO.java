/*
 * Carries a single Integer type value through its getter and setter.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWmsConnectCountInfoVO {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
