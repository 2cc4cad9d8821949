package com.ixdeto.commdata.cond;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: a query of files of a document. */
public class CommFileRefCond implements Serializable {

    private String referenceCode;
    private String referenceSecondCode;
    private Integer refType;
    private Integer status;

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getReferenceSecondCode() {
        return referenceSecondCode;
    }

    public void setReferenceSecondCode(String referenceSecondCode) {
        this.referenceSecondCode = referenceSecondCode;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
