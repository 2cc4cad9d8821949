/*
 * Data holder recording the finish of an outbound command. It is keyed by command code and carries
 * two status values, the express number, weighing details and a finish date. Its weighing and
 * express fields use the same names and types as those on WhCommand.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhCommandOutFinish {

    private String commandCode;

    /**
     * Kept separate from whStatus. The matching Example class filters on each of the two columns
     * on its own.
     */
    private Integer status;

    private Integer whStatus;

    private String expressNo;

    /**
     * Float, as on WhCommand, so values carry float precision rather than exact decimals.
     */
    private Float weight;

    private Date weightDate;

    /**
     * Long, the same type as WhCommand.weightUserId.
     */
    private Long weightUserId;

    /**
     * Null until set. Nothing in this class fills it automatically.
     */
    private Date finishDate;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getWhStatus() {
        return whStatus;
    }

    public void setWhStatus(Integer whStatus) {
        this.whStatus = whStatus;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Date getWeightDate() {
        return weightDate;
    }

    public void setWeightDate(Date weightDate) {
        this.weightDate = weightDate;
    }

    public Long getWeightUserId() {
        return weightUserId;
    }

    public void setWeightUserId(Long weightUserId) {
        this.weightUserId = weightUserId;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }
}
