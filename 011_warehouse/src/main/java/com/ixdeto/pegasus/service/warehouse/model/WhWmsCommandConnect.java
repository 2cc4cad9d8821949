/*
 * Plain bean pairing a command code with a connectId, along with its own id and an Integer cancel
 * flag. WhWmsCommandConnectExample filters on each of these fields.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsCommandConnect {

    private String commandCode;

    /**
     * A boxed Long, so an unset connectId is null rather than zero.
     */
    private Long connectId;

    private Long id;

    private Integer cancelFlag;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Long getConnectId() {
        return connectId;
    }

    public void setConnectId(Long connectId) {
        this.connectId = connectId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }
}
