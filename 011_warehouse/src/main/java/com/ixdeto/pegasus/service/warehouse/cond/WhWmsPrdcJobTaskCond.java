/*
 * Holds filter fields for finding production job tasks by code, warehouse, job, SKU, type, status,
 * priority, customization flag, reference package and a finish-time window. A flag also decides
 * whether task detail is wanted. It extends BaseQueryCond and is Serializable, so serializing it
 * as a whole also needs the inherited state to be serializable.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;

public class WhWmsPrdcJobTaskCond extends BaseQueryCond implements Serializable {

    private String code;

    private String physicalWarehouseCode;

    private String prdcJobCode;

    private String skuCode;

    private Integer jobType;

    private Integer status;

    /**
     * The finish-time bounds are plain strings, so their format is whatever the consuming query
     * expects; nothing here parses or compares them.
     */
    private String finishTimeBegin;

    private String finishTimeEnd;

    /**
     * Declared ahead of its field; Java allows members in any order, so this accessor works the
     * same as the others.
     */
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    private Integer priority;

    public Integer getIsCustomization() {
        return isCustomization;
    }

    public void setIsCustomization(Integer isCustomization) {
        this.isCustomization = isCustomization;
    }

    /**
     * A boxed Integer, so it stays null until set, unlike the primitive flag below.
     */
    private Integer isCustomization;

    private String referencePackageCode;

    /**
     * A primitive boolean, so it starts false and can never be null; a caller gets false unless
     * setFetchTaskDetail(true) is called.
     */
    private boolean fetchTaskDetail;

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

    public String getPrdcJobCode() {
        return prdcJobCode;
    }

    public void setPrdcJobCode(String prdcJobCode) {
        this.prdcJobCode = prdcJobCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getJobType() {
        return jobType;
    }

    public void setJobType(Integer jobType) {
        this.jobType = jobType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getReferencePackageCode() {
        return referencePackageCode;
    }

    public void setReferencePackageCode(String referencePackageCode) {
        this.referencePackageCode = referencePackageCode;
    }

    public boolean isFetchTaskDetail() {
        return fetchTaskDetail;
    }

    public void setFetchTaskDetail(boolean fetchTaskDetail) {
        this.fetchTaskDetail = fetchTaskDetail;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFinishTimeBegin() {
        return finishTimeBegin;
    }

    public void setFinishTimeBegin(String finishTimeBegin) {
        this.finishTimeBegin = finishTimeBegin;
    }

    public String getFinishTimeEnd() {
        return finishTimeEnd;
    }

    public void setFinishTimeEnd(String finishTimeEnd) {
        this.finishTimeEnd = finishTimeEnd;
    }
}
