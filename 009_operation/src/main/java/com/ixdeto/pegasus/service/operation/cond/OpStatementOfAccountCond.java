/*
 * Holds criteria for a statement-of-account query: an id, a file name alone or as a list, an
 * express type, a month, an account-check status with its time range and user id, a creator id
 * with a creation-time range, and paging. Each field is a wrapper or a String that starts null,
 * and the accessors pass values through unchanged.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpStatementOfAccountCond {
    private Long id;
    /**
     * fileName and fileNames are independent; the class neither adds the single name to the list
     * nor checks for duplicates.
     */
    private String fileName;
    private List<String> fileNames;
    private Integer expressType;
    /**
     * month is a String, so its format is chosen by whoever sets it.
     */
    private String month;
    private Integer accountCheckStatus;
    /**
     * Both time ranges use String bounds, not the Date type some neighbouring conditions use.
     * Nothing here parses them or checks that a start precedes its end.
     */
    private String accountCheckTimeStart;
    private String accountCheckTimeEnd;
    /**
     * User ids are Long objects, so an unset id is null rather than zero.
     */
    private Long accountCheckUserId;
    private Long createUserId;
    private String createTimeStart;
    private String createTimeEnd;
    private Integer currpage;
    private Integer pagenum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Integer getAccountCheckStatus() {
        return accountCheckStatus;
    }

    public void setAccountCheckStatus(Integer accountCheckStatus) {
        this.accountCheckStatus = accountCheckStatus;
    }

    public String getAccountCheckTimeStart() {
        return accountCheckTimeStart;
    }

    public void setAccountCheckTimeStart(String accountCheckTimeStart) {
        this.accountCheckTimeStart = accountCheckTimeStart;
    }

    public String getAccountCheckTimeEnd() {
        return accountCheckTimeEnd;
    }

    public void setAccountCheckTimeEnd(String accountCheckTimeEnd) {
        this.accountCheckTimeEnd = accountCheckTimeEnd;
    }

    public Long getAccountCheckUserId() {
        return accountCheckUserId;
    }

    public void setAccountCheckUserId(Long accountCheckUserId) {
        this.accountCheckUserId = accountCheckUserId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }
}
