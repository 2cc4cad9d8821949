/*
 * Extends the WhTlBuyerApply model with display data for an apply record: source and target
 * warehouse names, the creating operator's name and email, an allot code, and the list of its
 * WhTlBuyerApplyLine rows. The line list is kept as the reference passed to the setter, and the
 * status label is derived from the inherited status on each read.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApply;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApplyLine;

import java.util.List;

public class WhTlBuyerApplyVO extends WhTlBuyerApply{
    private String sourceWarehouseName;
    private String targetWarehouseName;
    private String createOperatorName;
    private String statusName;
    private List<WhTlBuyerApplyLine> whTlBuyerApplyLines;
    private String allotCode;
    private String createOperatorEmail;

    public String getSourceWarehouseName() {
        return sourceWarehouseName;
    }

    public void setSourceWarehouseName(String sourceWarehouseName) {
        this.sourceWarehouseName = sourceWarehouseName;
    }

    public String getTargetWarehouseName() {
        return targetWarehouseName;
    }

    public void setTargetWarehouseName(String targetWarehouseName) {
        this.targetWarehouseName = targetWarehouseName;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    /**
     * Turns the inherited status into a Chinese label by checking the WhTlBuyerApply constants in
     * a fixed order: initial (初始), awaiting approval (待审批), awaiting transfer (待调拨), awaiting
     * receipt (待入库), finished (已完成), cancelled (取消) and rejected (驳回). The first equal constant
     * wins, so if two constants shared a value, the earlier label would be returned. A null
     * status, or one that matches none of them, gives "".
     */
    public String getStatusName() {
        Integer status = this.getStatus();
        return status == null ? "" :
                (status.equals(WhTlBuyerApply.STATUS_INIT) ? "初始" :
                (status.equals(WhTlBuyerApply.STATUS_WAITING_APPROVE) ? "待审批" : 
                (status.equals(WhTlBuyerApply.STATUS_WAITING_ALLOT) ? "待调拨" : 
                (status.equals(WhTlBuyerApply.STATUS_WAITING_IN_WAREHOUSE) ? "待入库" : 
                (status.equals(WhTlBuyerApply.STATUS_FINISH) ? "已完成" : 
                (status.equals(WhTlBuyerApply.STATUS_CANCEL) ? "取消" : 
                (status.equals(WhTlBuyerApply.STATUS_REFUSED) ? "驳回" : ""))))))
        );
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public List<WhTlBuyerApplyLine> getWhTlBuyerApplyLines() {
        return whTlBuyerApplyLines;
    }

    public void setWhTlBuyerApplyLines(List<WhTlBuyerApplyLine> whTlBuyerApplyLines) {
        this.whTlBuyerApplyLines = whTlBuyerApplyLines;
    }

    public String getAllotCode() {
        return allotCode;
    }

    public void setAllotCode(String allotCode) {
        this.allotCode = allotCode;
    }

    public String getCreateOperatorEmail() {
        return createOperatorEmail;
    }

    public void setCreateOperatorEmail(String createOperatorEmail) {
        this.createOperatorEmail = createOperatorEmail;
    }
}
