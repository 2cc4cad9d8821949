/*
 * Holds one out-apply record (its codes, operator, warehouse, remark, type, status and gross
 * weight) as plain fields with one getter and setter each, and defines the integer codes used for
 * its type and status. The accessors do no checks and no conversion, so every field can be null
 * and any Integer can be stored. OpBeastEbayOutApplyLine rows point back to a record through their
 * applyId, and OpBeastEbayOutApplyExample builds queries on the code columns.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class OpBeastEbayOutApply {
    /**
     * Codes for applyType: 1 and 2. The value 2 here and REVIEW_PASSED below are equal, so a value
     * is only meaningful together with the field it came from.
     */
    public static final Integer APPLY_TYPE_OUT_ORDER = 1;
    public static final Integer APPLY_TYPE_RETURN_ORDER = 2;
    /**
     * Codes for status, running from -1 to 6. The constants are boxed Integer objects, so compare
     * them against getStatus() with equals, which compares values rather than references and
     * handles a null status on the caller's side.
     */
    public static final Integer CANCLED = -1;
    public static final Integer DRAFT = 0;
    public static final Integer HAVE_DELIVERIED = 5;
    public static final Integer HAVE_RECIVED = 6;
    public static final Integer REVIEW_PASSED = 2;
    public static final Integer REVIEW_REFUSED = 3;
    public static final Integer SHIPPED = 4;
    public static final Integer WAIT_REVIEW = 1;

    private Long id;
    /**
     * The setter accepts any Integer, including null and numbers outside -1..6, so the range holds
     * only if callers keep to the constants.
     */
    private Integer status;
    private String referenceCode;
    private String outApplyCode;
    private Long applyOperatorId;
    private String notiInfo;
    private String physicalWarehouseCode;
    private String remark;
    private Integer applyType;
    private String caseCode;
    private String applyOperatorName;
    /**
     * BigDecimal keeps decimal weights exact. Compare with compareTo if scale should not matter,
     * since equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal grossWeight;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getOutApplyCode() {
        return outApplyCode;
    }

    public void setOutApplyCode(String outApplyCode) {
        this.outApplyCode = outApplyCode;
    }

    public Long getApplyOperatorId() {
        return applyOperatorId;
    }

    public void setApplyOperatorId(Long applyOperatorId) {
        this.applyOperatorId = applyOperatorId;
    }

    public String getNotiInfo() {
        return notiInfo;
    }

    public void setNotiInfo(String notiInfo) {
        this.notiInfo = notiInfo;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getApplyOperatorName() {
        return applyOperatorName;
    }

    public void setApplyOperatorName(String applyOperatorName) {
        this.applyOperatorName = applyOperatorName;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }
}
