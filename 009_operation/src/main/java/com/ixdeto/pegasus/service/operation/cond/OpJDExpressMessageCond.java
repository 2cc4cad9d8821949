/*
 * Holds filter values for querying express messages: processing and trace status codes, an express
 * number alone or as a list, a type, a reference code, trace detail text, a creation-time range
 * and an order-by clause. Values pass straight through the setters and getters with no validation
 * or defaults.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpJDExpressMessageCond {
    private Integer processStatus;
    private String expressNo;
    private Integer expressType;
    /**
     * createTimeBegin pairs with createTimeEnd, which is declared last; the two are never
     * compared, so an inverted range is kept as given.
     */
    private Date createTimeBegin;
    /**
     * Held as raw text and returned unchanged; its syntax is not checked here.
     */
    private String orderByClause;
    /**
     * expressNos and expressNo are independent fields; setting one leaves the other as it was, and
     * the list is stored by reference.
     */
    private List<String> expressNos;
    private String refCode;
    private Integer traceStatus;
    private String traceDetail;
    private Date createTimeEnd;

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public Date getCreateTimeBegin() {
        return createTimeBegin;
    }

    public void setCreateTimeBegin(Date createTimeBegin) {
        this.createTimeBegin = createTimeBegin;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public List<String> getExpressNos() {
        return expressNos;
    }

    public void setExpressNos(List<String> expressNos) {
        this.expressNos = expressNos;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getTraceStatus() {
        return traceStatus;
    }

    public void setTraceStatus(Integer traceStatus) {
        this.traceStatus = traceStatus;
    }

    public String getTraceDetail() {
        return traceDetail;
    }

    public void setTraceDetail(String traceDetail) {
        this.traceDetail = traceDetail;
    }

    public Date getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }
}
