/*
 * Data holder for one grade change request on a SKU in a physical warehouse. It records a source
 * grade and a target grade, a reference id and code, an origin type, and both creation and
 * approval details. It has accessors only, with no checks or defaults.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhGradeOfQuality {

    /**
     * Boxed, so it is null until set. No approval status constants are defined in this class.
     */
    private Integer approveStatus;

    private Date createTime;

    private Long id;

    /**
     * The reference is kept both as a numeric id and as a code string, and the two are set
     * independently.
     */
    private Long refId;

    /**
     * Source and target grades are Integer codes. Nothing here requires them to differ.
     */
    private Integer sourceGrade;

    private String code;

    private String physicalWarehouseCode;

    private String refCode;

    private String skuCode;

    private Integer targetGrade;

    /**
     * The creator's user id is kept apart from approveUserId, so the creating user and the
     * approving user are recorded separately.
     */
    private Long createUserId;

    private Long approveUserId;

    /**
     * Null until set. Together with approveUserId and approveStatus, it is filled only through its
     * setter.
     */
    private Date approveTime;

    /**
     * An Integer code for where the request came from. No constants for it are defined here.
     */
    private Integer originType;

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public Integer getSourceGrade() {
        return sourceGrade;
    }

    public void setSourceGrade(Integer sourceGrade) {
        this.sourceGrade = sourceGrade;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getTargetGrade() {
        return targetGrade;
    }

    public void setTargetGrade(Integer targetGrade) {
        this.targetGrade = targetGrade;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Long getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(Long approveUserId) {
        this.approveUserId = approveUserId;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    public Integer getOriginType() {
        return originType;
    }

    public void setOriginType(Integer originType) {
        this.originType = originType;
    }
}
