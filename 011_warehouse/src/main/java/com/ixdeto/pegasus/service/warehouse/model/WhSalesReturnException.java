/*
 * Plain bean for a sales-return exception entry: an express number and type, a package code, a
 * process status, a receive date, a creation time and its id.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhSalesReturnException {

    private Long id;

    private String expressNo;

    private Integer expressType;

    private String packageCode;

    /**
     * A boxed code with no constants in this class. WhSalesReturnExceptionExample filters it
     * either by a single value or by a list.
     */
    private Integer processStatus;

    /**
     * The java.util.Date is stored and returned as the same mutable object, so changing that Date
     * after setting it also changes this bean's value. The same holds for createTime.
     */
    private Date receiveDate;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
}
