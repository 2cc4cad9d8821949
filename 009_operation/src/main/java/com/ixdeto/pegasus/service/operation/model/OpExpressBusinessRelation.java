/*
 * Links an express number to a business record named by a reference type and reference code, with
 * a status, creation time and id. The class only stores these values through getters and setters.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpExpressBusinessRelation {
    private Date createTime;
    private String expressNo;
    /**
     * referenceType and referenceCode are kept side by side. No values for referenceType are
     * defined in this class.
     */
    private Integer referenceType;
    private String referenceCode;
    private Integer status;
    private Long id;

    /**
     * Returns the stored Date object, not a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
