/*
 * Plain data holder for one gift card used on a sales order, with getters and setters that store
 * and return values as given, so any field may be null.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpSalesOrderGiftCard {
    private String giftCardNo;
    /**
     * BigDecimal keeps the card amount exact. Compare amounts with compareTo, because equals also
     * weighs scale, so 2.0 and 2.00 are unequal.
     */
    private BigDecimal giftCardValue;
    private Date createTime;
    private Integer status;
    private Integer salesOrderId;

    public String getGiftCardNo() {
        return giftCardNo;
    }

    public void setGiftCardNo(String giftCardNo) {
        this.giftCardNo = giftCardNo;
    }

    public BigDecimal getGiftCardValue() {
        return giftCardValue;
    }

    public void setGiftCardValue(BigDecimal giftCardValue) {
        this.giftCardValue = giftCardValue;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Integer salesOrderId) {
        this.salesOrderId = salesOrderId;
    }
}
