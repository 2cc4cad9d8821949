/*
 * Holds filters for a sales-return exception query on top of BaseQueryCond: creation-time and
 * receive-date ranges as strings, express number and express type, package code, id, process
 * status and its list, and a fetch flag. Exact and Like forms of express number and package code
 * are separate fields. Accessors store and return without checks.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhSalesReturnExceptionCond extends BaseQueryCond {

    /**
     * Time and date bounds are kept as strings; their format and order are not checked here.
     */
    private String createTimeEnd;

    private String createTimeStart;

    /**
     * expressNo and expressNoLike are set independently; this class does not keep them in step or
     * pick one over the other.
     */
    private String expressNo;

    private String expressNoLike;

    private Integer expressType;

    private Long id;

    /**
     * packageCode and packageCodeLike work the same way as the two express number fields above.
     */
    private String packageCode;

    private String packageCodeLike;

    /**
     * processStatus and processStatusList are separate: both, one or neither may be set.
     */
    private Integer processStatus;

    private List<Integer> processStatusList;

    private String receiveDateEnd;

    private String receiveDateStart;

    /**
     * Primitive boolean, so it reads false unless setFetch(true) is called.
     */
    private boolean fetch;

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

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressNoLike() {
        return expressNoLike;
    }

    public void setExpressNoLike(String expressNoLike) {
        this.expressNoLike = expressNoLike;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageCodeLike() {
        return packageCodeLike;
    }

    public void setPackageCodeLike(String packageCodeLike) {
        this.packageCodeLike = packageCodeLike;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public List<Integer> getProcessStatusList() {
        return processStatusList;
    }

    public void setProcessStatusList(List<Integer> processStatusList) {
        this.processStatusList = processStatusList;
    }

    public String getReceiveDateEnd() {
        return receiveDateEnd;
    }

    public void setReceiveDateEnd(String receiveDateEnd) {
        this.receiveDateEnd = receiveDateEnd;
    }

    public String getReceiveDateStart() {
        return receiveDateStart;
    }

    public void setReceiveDateStart(String receiveDateStart) {
        this.receiveDateStart = receiveDateStart;
    }

    public boolean isFetch() {
        return fetch;
    }

    public void setFetch(boolean fetch) {
        this.fetch = fetch;
    }
}
