/*
 * Holds values behind getters and setters with no logic. Several keys appear in up to three forms:
 * a single value, a list of values, and a separate notIn list, as for subscribe type and status.
 * Three time ranges, for create, package and finish, are kept as pairs of Date bounds. All fields
 * start null. Setting one form never clears or checks the others, so any combination may be
 * present at once.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpExpressConfigCond {
    /**
     * code and codes are the single and list forms of the same key, though they are declared apart
     * in the field list.
     */
    private String code;
    private Long id;
    private List<Long> ids;
    private Integer expressType;
    private List<Integer> expressTypes;
    private List<String> codes;
    private Integer subscribeType;
    private List<Integer> subscribeTypes;
    /**
     * notInSubscribeTypes is a third, independent field next to subscribeType and subscribeTypes.
     * A caller can fill all three, and this class does not check them against each other.
     */
    private List<Integer> notInSubscribeTypes;
    /**
     * subscribeStatus has a single and a list form but no notIn list, unlike subscribe type and
     * status.
     */
    private Integer subscribeStatus;
    private List<Integer> subscribeStatusList;
    /**
     * Each range uses two independent Date bounds. Either bound may be null, and a start later
     * than its end is not rejected here.
     */
    private Date createTimeStart;
    private Date createTimeEnd;
    private Date packageTimeStart;
    private Date packageTimeEnd;
    private Date finishTimeStart;
    private Date finishTimeEnd;
    private Integer status;
    private List<Integer> statusList;
    /**
     * notInStatusList sits beside status and statusList without any check; a value may appear in
     * both statusList and notInStatusList.
     */
    private List<Integer> notInStatusList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public List<Integer> getExpressTypes() {
        return expressTypes;
    }

    public void setExpressTypes(List<Integer> expressTypes) {
        this.expressTypes = expressTypes;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public Integer getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(Integer subscribeType) {
        this.subscribeType = subscribeType;
    }

    public List<Integer> getSubscribeTypes() {
        return subscribeTypes;
    }

    public void setSubscribeTypes(List<Integer> subscribeTypes) {
        this.subscribeTypes = subscribeTypes;
    }

    public List<Integer> getNotInSubscribeTypes() {
        return notInSubscribeTypes;
    }

    /**
     * The setter keeps the caller's list object rather than a copy, so later edits to that list
     * show through getNotInSubscribeTypes.
     */
    public void setNotInSubscribeTypes(List<Integer> notInSubscribeTypes) {
        this.notInSubscribeTypes = notInSubscribeTypes;
    }

    public Integer getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public List<Integer> getSubscribeStatusList() {
        return subscribeStatusList;
    }

    public void setSubscribeStatusList(List<Integer> subscribeStatusList) {
        this.subscribeStatusList = subscribeStatusList;
    }

    public Date getCreateTimeStart() {
        return createTimeStart;
    }

    /**
     * Date is mutable and stored by reference, so changing the passed Date afterwards changes the
     * bound this instance returns.
     */
    public void setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Date getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public Date getPackageTimeStart() {
        return packageTimeStart;
    }

    public void setPackageTimeStart(Date packageTimeStart) {
        this.packageTimeStart = packageTimeStart;
    }

    public Date getPackageTimeEnd() {
        return packageTimeEnd;
    }

    public void setPackageTimeEnd(Date packageTimeEnd) {
        this.packageTimeEnd = packageTimeEnd;
    }

    public Date getFinishTimeStart() {
        return finishTimeStart;
    }

    public void setFinishTimeStart(Date finishTimeStart) {
        this.finishTimeStart = finishTimeStart;
    }

    public Date getFinishTimeEnd() {
        return finishTimeEnd;
    }

    public void setFinishTimeEnd(Date finishTimeEnd) {
        this.finishTimeEnd = finishTimeEnd;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public List<Integer> getNotInStatusList() {
        return notInStatusList;
    }

    public void setNotInStatusList(List<Integer> notInStatusList) {
        this.notInStatusList = notInStatusList;
    }
}
