/*
 * Plain holder for one order_package row, with getters and setters that have no checks.
 * OrderPackageEntityExample selects these rows by sales_order_id. OrderPackage carries the same
 * columns except deliveryTime, and it adds the SKU list and the delivery record.
 */
package com.ixdeto.pegasus.component.order.parcel.model;

import java.util.Date;

/**
 * A row of order_package.
 */
public class OrderPackageEntity {
    private Long id;
    private Long salesOrderId;
    /**
     * Held as a raw Integer code with no enum here.
     */
    private Integer packageStatus;
    /**
     * A raw Integer card code, while OrderParcel holds the card as the CardType enum.
     */
    private Integer cardType;
    private String cardContent;
    private Date expectReceiveDate;
    /**
     * One of three delivery-time fields, together with expectReceiveDate and
     * limitDeliveryTimeDesc; OrderPackage drops this one.
     */
    private Date deliveryTime;
    /**
     * Free text, stored beside the two Date fields and never derived from them.
     */
    private String limitDeliveryTimeDesc;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    /**
     * Returns the same Date object that is stored, so a caller that changes it also changes this
     * row.
     */
    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }
}
