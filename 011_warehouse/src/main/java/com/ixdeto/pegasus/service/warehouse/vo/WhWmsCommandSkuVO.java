/*
 * Carries only a command id, as a boxed Long that may be null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWmsCommandSkuVO {

    private Long commandId;

    public Long getCommandId() {
        return commandId;
    }

    public void setCommandId(Long commandId) {
        this.commandId = commandId;
    }
}
