/*
 * Holds one boxed Integer cancelFlag, which is null until set; the class has no other state.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsConnectTurnoverBox {

    private Integer cancelFlag;

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }
}
