/*
 * Holds filters for a receive-shelves detail query on top of BaseQueryCond: creation time range
 * and user, id and ids, origin type, qc id and ids, reference code and type with list forms, SKU
 * code and its list, SKU status, and a flag for SKU images. Accessors store and return fields
 * unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhWmsReceiveShelvesDetailCond extends BaseQueryCond {

    /**
     * Time bounds are strings; their format and whether start comes before end are not checked.
     */
    private String createTimeEnd;

    private String createTimeStart;

    /**
     * Boxed Long, null until set.
     */
    private Long createUserId;

    private Long id;

    private List<Long> ids;

    private Integer originType;

    /**
     * qcId and qcIds are separate fields; either, both or neither may be set.
     */
    private Long qcId;

    private List<Long> qcIds;

    private String refCode;

    private List<String> refCodes;

    /**
     * refType is a boxed Integer and null until set; refTypes is a separate field.
     */
    private Integer refType;

    private List<String> refTypes;

    private String skuCode;

    /**
     * Lists are kept by reference, so later edits to the caller's list carry through
     * getSkuCodes().
     */
    private List<String> skuCodes;

    /**
     * Boxed Integer, null until set; no range is checked.
     */
    private Integer skuStatus;

    /**
     * Primitive boolean, so it reads false unless setFetchSkuImg(true) is called.
     */
    private boolean fetchSkuImg;

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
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

    public Integer getOriginType() {
        return originType;
    }

    public void setOriginType(Integer originType) {
        this.originType = originType;
    }

    public Long getQcId() {
        return qcId;
    }

    public void setQcId(Long qcId) {
        this.qcId = qcId;
    }

    public List<Long> getQcIds() {
        return qcIds;
    }

    public void setQcIds(List<Long> qcIds) {
        this.qcIds = qcIds;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public List<String> getRefCodes() {
        return refCodes;
    }

    public void setRefCodes(List<String> refCodes) {
        this.refCodes = refCodes;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public List<String> getRefTypes() {
        return refTypes;
    }

    public void setRefTypes(List<String> refTypes) {
        this.refTypes = refTypes;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public boolean isFetchSkuImg() {
        return fetchSkuImg;
    }

    public void setFetchSkuImg(boolean fetchSkuImg) {
        this.fetchSkuImg = fetchSkuImg;
    }
}
