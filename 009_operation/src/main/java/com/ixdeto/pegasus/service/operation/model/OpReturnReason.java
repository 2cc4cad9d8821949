package com.ixdeto.pegasus.service.operation.model;

/** A reason for a return: level 1 reasons have pid 0, level 2 reasons the id of their parent. */
public class OpReturnReason {
    private Integer id;
    private Integer pid;
    private String reason;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
