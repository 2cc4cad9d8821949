/*
 * Data holder for a pending or finished cancellation of an outbound command. It is keyed by id and
 * linked to its command by command code, with a move code, a status and a finish date.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhCommandOutCancel {

    /**
     * The status field uses 0 for pending and 1 for finished. WhCommandOutCancelExample filters on
     * those values through andStatusEqualTo.
     */
    public static final Integer STATUS_PENDING = 0;//待处理

    public static final Integer STATUS_FINISHED = 1;//已处理

    private Long id;

    private String moveCode;

    private Date finishDate;

    /**
     * Boxed, so it is null until set, and null matches neither status constant.
     */
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMoveCode() {
        return moveCode;
    }

    public void setMoveCode(String moveCode) {
        this.moveCode = moveCode;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Declared after the other accessors, but it is the column WhCommandOutCancelExample filters
     * on through andCommandCodeEqualTo.
     */
    private String commandCode;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }
}
