/*
 * Holds one transfer record: its code, source and target channel codes, transfer and finish times,
 * a status, the applying operator and whAllotCode. The class only stores values and does no
 * checking. Queries are built with OpTransBtChannelExample, and its SKU lines are held in
 * OpTransBtChnSku rows through their transBtChannelId.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpTransBtChannel {
    /**
     * The three constants are boxed Integers 0, 1 and 2, named for processing, already finished
     * and reject. Compare them with equals, not ==. Nothing in this class makes transStatus hold
     * one of them.
     */
    public static final Integer STATUS_ALREADY_FINISHED = 1;
    public static final Integer STATUS_PROCESSING = 0;
    public static final Integer STATUS_REJECT = 2;

    private Long id;
    private String code;
    private String sourceChannelCode;
    private String targetChannelCode;
    /**
     * transTime and finishTime are set separately, and nothing here sets finishTime when
     * transStatus changes.
     */
    private Date transTime;
    private Date finishTime;
    private Integer transStatus;
    /**
     * applyOperatorId is an Integer, unlike the Long id, and applyOperatorName is stored beside it
     * as given.
     */
    private Integer applyOperatorId;
    private String applyOperatorName;
    private String whAllotCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSourceChannelCode() {
        return sourceChannelCode;
    }

    public void setSourceChannelCode(String sourceChannelCode) {
        this.sourceChannelCode = sourceChannelCode;
    }

    public String getTargetChannelCode() {
        return targetChannelCode;
    }

    public void setTargetChannelCode(String targetChannelCode) {
        this.targetChannelCode = targetChannelCode;
    }

    public Date getTransTime() {
        return transTime;
    }

    public void setTransTime(Date transTime) {
        this.transTime = transTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(Integer transStatus) {
        this.transStatus = transStatus;
    }

    public Integer getApplyOperatorId() {
        return applyOperatorId;
    }

    public void setApplyOperatorId(Integer applyOperatorId) {
        this.applyOperatorId = applyOperatorId;
    }

    public String getApplyOperatorName() {
        return applyOperatorName;
    }

    public void setApplyOperatorName(String applyOperatorName) {
        this.applyOperatorName = applyOperatorName;
    }

    public String getWhAllotCode() {
        return whAllotCode;
    }

    public void setWhAllotCode(String whAllotCode) {
        this.whAllotCode = whAllotCode;
    }
}
