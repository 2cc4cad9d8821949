/*
 * Holds filters for a grade-of-quality query on top of BaseQueryCond: approval status, user and
 * time range, creation user and time range, id and ids, origin type, warehouse, reference code and
 * id with list forms, SKU code, source and target grade, and two fetch flags. Each accessor stores
 * or returns its field unchanged, with no checks.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhGradeOfQualityCond extends BaseQueryCond {

    private Integer approveStatus;

    /**
     * Time bounds are kept as strings, not parsed dates, so their format is whatever the caller
     * passes; start and end are not compared here, so an end before the start is accepted.
     */
    private String approveTimeEnd;

    private String approveTimeStart;

    private Long approveUserId;

    /**
     * createTimeStart and createTimeEnd are plain strings in the same way as the approval bounds.
     */
    private String createTimeEnd;

    private String createTimeStart;

    /**
     * Boxed Long, null until set, like the other single id fields in this class.
     */
    private Long createUserId;

    private Long id;

    /**
     * The ids list is kept by reference, so the caller's later edits to it carry through getIds().
     */
    private List<Long> ids;

    private Integer originType;

    private String physicalWarehouseCode;

    private String refCode;

    /**
     * refCodes is kept by reference in the same way as ids.
     */
    private List<String> refCodes;

    private Long refId;

    private List<String> refIds;

    private String skuCode;

    /**
     * sourceGrade and targetGrade are separate boxed Integers; nothing here ties one to the other
     * or checks a range.
     */
    private Integer sourceGrade;

    private Integer targetGrade;

    /**
     * Primitive boolean, so it reads false unless setFetchGradeAppectInfo(true) is called; it
     * cannot be null.
     */
    private boolean fetchGradeAppectInfo;

    /**
     * Also a primitive boolean defaulting to false; the two fetch flags are set independently.
     */
    private boolean fetchGradeDetail;

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveTimeEnd() {
        return approveTimeEnd;
    }

    public void setApproveTimeEnd(String approveTimeEnd) {
        this.approveTimeEnd = approveTimeEnd;
    }

    public String getApproveTimeStart() {
        return approveTimeStart;
    }

    public void setApproveTimeStart(String approveTimeStart) {
        this.approveTimeStart = approveTimeStart;
    }

    public Long getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(Long approveUserId) {
        this.approveUserId = approveUserId;
    }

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

    public List<String> getRefCodes() {
        return refCodes;
    }

    public void setRefCodes(List<String> refCodes) {
        this.refCodes = refCodes;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public List<String> getRefIds() {
        return refIds;
    }

    public void setRefIds(List<String> refIds) {
        this.refIds = refIds;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSourceGrade() {
        return sourceGrade;
    }

    public void setSourceGrade(Integer sourceGrade) {
        this.sourceGrade = sourceGrade;
    }

    public Integer getTargetGrade() {
        return targetGrade;
    }

    public void setTargetGrade(Integer targetGrade) {
        this.targetGrade = targetGrade;
    }

    public boolean isFetchGradeAppectInfo() {
        return fetchGradeAppectInfo;
    }

    public void setFetchGradeAppectInfo(boolean fetchGradeAppectInfo) {
        this.fetchGradeAppectInfo = fetchGradeAppectInfo;
    }

    public boolean isFetchGradeDetail() {
        return fetchGradeDetail;
    }

    public void setFetchGradeDetail(boolean fetchGradeDetail) {
        this.fetchGradeDetail = fetchGradeDetail;
    }
}
