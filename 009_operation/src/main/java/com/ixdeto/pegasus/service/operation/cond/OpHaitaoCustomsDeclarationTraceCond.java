/*
 * Gathers filters for querying customs declaration trace records. Package codes, operation types,
 * ids and response statuses each come as a single value and as a list, beside start and end Date
 * pairs for response and creation time and an order-by string. The class only stores what setters
 * pass and returns it unchanged. It neither chooses between a single value and its list nor checks
 * that a start precedes its end.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpHaitaoCustomsDeclarationTraceCond {
    private List<String> packageCodes;
    private String packageCode;
    /**
     * A plain string returned unchanged; its syntax is not checked in this class.
     */
    private String orderBy;
    private List<Integer> optTypes;
    private Long id;
    private List<Long> ids;
    private Integer optType;
    /**
     * Date fields hold mutable java.util.Date objects by reference, so a caller that later changes
     * the Date it passed also changes the value seen here.
     */
    private Date responseTimeStart;
    private Date responseTimeEnd;
    private Integer responseStatus;
    /**
     * Lists are stored by reference and may be null, empty or hold duplicates; no check is made on
     * any of them.
     */
    private List<Integer> responseStatusList;
    private Date createTimeStart;
    private Date createTimeEnd;

    public List<String> getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(List<String> packageCodes) {
        this.packageCodes = packageCodes;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<Integer> getOptTypes() {
        return optTypes;
    }

    public void setOptTypes(List<Integer> optTypes) {
        this.optTypes = optTypes;
    }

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

    public Integer getOptType() {
        return optType;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    public Date getResponseTimeStart() {
        return responseTimeStart;
    }

    public void setResponseTimeStart(Date responseTimeStart) {
        this.responseTimeStart = responseTimeStart;
    }

    public Date getResponseTimeEnd() {
        return responseTimeEnd;
    }

    public void setResponseTimeEnd(Date responseTimeEnd) {
        this.responseTimeEnd = responseTimeEnd;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<Integer> getResponseStatusList() {
        return responseStatusList;
    }

    public void setResponseStatusList(List<Integer> responseStatusList) {
        this.responseStatusList = responseStatusList;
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
}
