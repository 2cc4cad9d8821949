package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhGradeOfQuality {

    private Integer approveStatus;

    private Date createTime;

    private Long id;

    private Long refId;

    private Integer sourceGrade;

    private String code;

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
}
