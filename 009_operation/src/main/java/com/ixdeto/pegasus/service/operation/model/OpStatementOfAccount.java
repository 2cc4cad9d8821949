/*
 * Beyond the described data, the class keeps the import details (fileName, expressType, month)
 * apart from two audit groups: the check fields (status, time, user) and the creation fields
 * (user, time). It only stores values and does no checking. Queries over it are built with
 * OpStatementOfAccountExample.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

/**
 * A city-delivery company's statement of account for a month, as imported from its file, and
 * whether it was checked, when and by whom.
 */
public class OpStatementOfAccount {
    private Long id;
    private String fileName;
    private Integer expressType;
    /**
     * month is a String whose format is set by whoever writes it. OpStatementOfAccountExample
     * matches it only by exact equality, so queries must use the same format as stored.
     */
    private String month;
    /**
     * The three account-check fields are set one by one, and nothing here keeps status, time and
     * user in step.
     */
    private Integer accountCheckStatus;
    private Date accountCheckTime;
    private Long accountCheckUserId;
    private Long createUserId;
    private Date createTime;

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

    public Date getAccountCheckTime() {
        return accountCheckTime;
    }

    public void setAccountCheckTime(Date accountCheckTime) {
        this.accountCheckTime = accountCheckTime;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
