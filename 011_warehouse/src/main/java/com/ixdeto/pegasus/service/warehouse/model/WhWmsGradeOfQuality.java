/*
 * Holds one quality-grade change record: its code, the physical warehouse, the source and target
 * grades, the approval status, the submitting user, the create and submit times, and its id. The
 * accessors read and write the fields directly, with no checks and no derived values.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsGradeOfQuality {

    /**
     * Boxed Integer status code; null means unset, and this class does not define its values.
     */
    private Integer approveStatus;

    private String code;

    /**
     * Mutable Date kept by reference. createTime and submitTime are separate fields, and nothing
     * here sets either one automatically.
     */
    private Date createTime;

    private Long id;

    private String physicalWarehouseCode;

    /**
     * sourceGrade and targetGrade are independent Integers, and nothing in this class requires
     * them to differ.
     */
    private Integer sourceGrade;

    private Long submitUserId;

    private Integer targetGrade;

    private Date submitTime;

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getSourceGrade() {
        return sourceGrade;
    }

    public void setSourceGrade(Integer sourceGrade) {
        this.sourceGrade = sourceGrade;
    }

    public Long getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(Long submitUserId) {
        this.submitUserId = submitUserId;
    }

    public Integer getTargetGrade() {
        return targetGrade;
    }

    public void setTargetGrade(Integer targetGrade) {
        this.targetGrade = targetGrade;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }
}
