/*
 * Holds one customer contract as a plain mutable bean and publishes eight status codes for its
 * status field. The codes run from 0 to 7 with no gaps, so a new status needs a number that is not
 * yet used. The customerId field links the contract to a customer record, and
 * MktGroupCustomerContractExample can filter on it.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class MktGroupCustomerContract {
    /**
     * These codes are boxed Integer objects, so test a status with equals, as in
     * STATUS_AVALIABLE.equals(contract.getStatus()), which returns false rather than throwing when
     * status is null.
     */
    public static final Integer STATUS_AVALIABLE = 5;
    public static final Integer STATUS_DRAFT = 0;
    public static final Integer STATUS_FORBIDDEN = 7;
    public static final Integer STATUS_INVALID = 6;
    public static final Integer STATUS_NOT_AVALIABLE = 4;
    public static final Integer STATUS_REFUSED = 3;
    public static final Integer STATUS_WAIT_FINANCE_ADUIT = 2;
    public static final Integer STATUS_WAIT_LAW_ADUIT = 1;

    private Long id;
    private Long customerId;
    private String code;
    /**
     * Nothing here limits this field to the constants above; the setter stores any Integer or
     * null.
     */
    private Integer status;
    private Date createTime;
    private Integer balanceType;
    private String balanceExtra;
    private Integer discountType;
    /**
     * availableDate and expiredDate are stored as given; this class does not check that one comes
     * before the other.
     */
    private Date availableDate;
    private Date expiredDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(Integer balanceType) {
        this.balanceType = balanceType;
    }

    public String getBalanceExtra() {
        return balanceExtra;
    }

    public void setBalanceExtra(String balanceExtra) {
        this.balanceExtra = balanceExtra;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Date getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(Date availableDate) {
        this.availableDate = availableDate;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }
}
