/*
 * Plain mutable record tying a packageId to a typed, time-stamped declaration step. It holds a
 * type code, a status code, a responseMessage and the create and response times, with no logic.
 * Unlike OpHaitaoCustomsDeclarationTrace it refers to the package by a Long packageId and not by a
 * packageCode.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpHaitaoDeclarationTrace {
    private Long id;

    private Integer type;
    private Date createTime;
    /**
     * Boxed Integer status; null means unset, and unboxing null throws NullPointerException.
     */
    private Integer status;
    private Date responseTime;
    private Long packageId;
    private String responseMessage;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored Date reference, so changing it changes this record.
     */
    public Date getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Date responseTime) {
        this.responseTime = responseTime;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
