/*
 * Plain mutable record of one picture check against an orderCode. It stores the checking user as
 * both createUserId and createUserName, the checkRecord text and a checkStatus code. It has no id
 * or timestamp field.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpIdCardPicCheckRecord {
    private String orderCode;
    /**
     * createUserId and createUserName are set separately; nothing here keeps the two consistent.
     */
    private Long createUserId;
    private String createUserName;
    private String checkRecord;
    /**
     * Boxed Integer; unboxing a null checkStatus throws NullPointerException.
     */
    private Integer checkStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }
}
