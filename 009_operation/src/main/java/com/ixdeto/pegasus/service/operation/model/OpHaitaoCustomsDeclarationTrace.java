/*
 * Plain mutable record of one outbound call logged against a packageCode. It holds the requestUrl,
 * requestParam, responseParam and responseResult as Strings, the optType and optTypeDetail codes,
 * a responseStatus, the operatorId, and create and response times.
 * OpHaitaoCustomsDeclarationTraceExample queries these columns by equality, IN lists and time
 * ranges. No field is validated or derived; every value is stored as set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpHaitaoCustomsDeclarationTrace {
    /**
     * Boxed Long id, null until a value is set.
     */
    private Long id;

    private Long operatorId;
    private Integer optTypeDetail;
    /**
     * Request and response payloads are kept as raw Strings with no parsing or length check in
     * this class.
     */
    private String responseParam;
    private String requestParam;
    private String packageCode;
    private Date responseTime;
    /**
     * optType and optTypeDetail are boxed Integer codes; the example class can match optType
     * singly or against a list.
     */
    private Integer optType;
    private String requestUrl;
    private String responseResult;
    private Date createTime;
    /**
     * Boxed Integer; unboxing a null responseStatus throws NullPointerException.
     */
    private Integer responseStatus;

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Integer getOptTypeDetail() {
        return optTypeDetail;
    }

    public void setOptTypeDetail(Integer optTypeDetail) {
        this.optTypeDetail = optTypeDetail;
    }

    public String getResponseParam() {
        return responseParam;
    }

    public void setResponseParam(String responseParam) {
        this.responseParam = responseParam;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    /**
     * Returns the stored Date reference; mutating it alters this record's responseTime.
     */
    public Date getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Date responseTime) {
        this.responseTime = responseTime;
    }

    public Integer getOptType() {
        return optType;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(String responseResult) {
        this.responseResult = responseResult;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
