/*
 * Carries values through getters and setters, plus constructors that prefill common combinations.
 * Most keys pair a single value with a list, such as expressNo and expressNos or status and
 * statusList. A creation time range is held as two Date bounds. The constructors assign only the
 * fields they name and leave every other field null, so callers add further values through the
 * setters afterwards.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpExpressBusinessRelationCond {
    private Long id;
    private List<Long> ids;
    private String expressNo;
    private List<String> expressNos;
    /**
     * notExpressNo is a single String with no list form. It is stored independently of expressNo
     * and expressNos, so all three may be set at once.
     */
    private String notExpressNo;
    private Integer referenceType;
    private List<Integer> referenceTypes;
    private String referenceCode;
    private List<String> referenceCodes;
    private Integer status;
    private List<Integer> statusList;
    /**
     * The two Date bounds are independent; either may be null, and the setters keep the caller's
     * mutable Date objects.
     */
    private Date createTimeStart;
    private Date createTimeEnd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<String> getExpressNos() {
        return expressNos;
    }

    public void setExpressNos(List<String> expressNos) {
        this.expressNos = expressNos;
    }

    public String getNotExpressNo() {
        return notExpressNo;
    }

    public void setNotExpressNo(String notExpressNo) {
        this.notExpressNo = notExpressNo;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public List<Integer> getReferenceTypes() {
        return referenceTypes;
    }

    public void setReferenceTypes(List<Integer> referenceTypes) {
        this.referenceTypes = referenceTypes;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public List<String> getReferenceCodes() {
        return referenceCodes;
    }

    public void setReferenceCodes(List<String> referenceCodes) {
        this.referenceCodes = referenceCodes;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public Date getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Date getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    /**
     * This explicit no-argument constructor is needed because declaring any other constructor
     * removes Java's implicit one. Without it, new OpExpressBusinessRelationCond() would no longer
     * compile.
     */
    public OpExpressBusinessRelationCond() {
    }

    /**
     * Sets only expressNo, so status, referenceType, referenceCode and all lists stay null.
     */
    public OpExpressBusinessRelationCond(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Sets expressNo and status; every other field stays null.
     */
    public OpExpressBusinessRelationCond(String expressNo, Integer status) {
        this.expressNo = expressNo;
        this.status = status;
    }

    /**
     * The argument order is expressNo, referenceType, referenceCode, status. referenceType and
     * status are both Integer, so passing them in swapped positions still compiles and silently
     * stores each value in the other field.
     */
    public OpExpressBusinessRelationCond(String expressNo, Integer referenceType, String referenceCode, Integer status) {
        this.expressNo = expressNo;
        this.referenceType = referenceType;
        this.referenceCode = referenceCode;
        this.status = status;
    }
}
