/*
 * Data holder for a card attached to a package or sales order: its text, sender and recipient,
 * quantity and card type. The accessors store values unchecked.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;
import java.util.List;

public class OpSoPackageCard {
    private Long id;
    /**
     * packageId names one package, while packageIds holds a list stored by reference without a
     * copy, so one object can carry several package ids. Nothing here keeps the two in step.
     */
    private Long packageId;
    private String cardContent;
    private Date createTime;
    /**
     * Boxed Integer, so it is null when unset. There is no range check, so zero or negative counts
     * pass through.
     */
    private Integer quantity;
    private List<Long> packageIds;
    private Long salesOrderId;
    /**
     * cardType and noCardType are separate Integers. OpSoPackageCardExample can filter on
     * card_type but not on noCardType.
     */
    private Integer cardType;
    private Integer noCardType;
    private String cardFrom;
    private String cardTo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public List<Long> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<Long> packageIds) {
        this.packageIds = packageIds;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getNoCardType() {
        return noCardType;
    }

    public void setNoCardType(Integer noCardType) {
        this.noCardType = noCardType;
    }

    public String getCardFrom() {
        return cardFrom;
    }

    public void setCardFrom(String cardFrom) {
        this.cardFrom = cardFrom;
    }

    public String getCardTo() {
        return cardTo;
    }

    public void setCardTo(String cardTo) {
        this.cardTo = cardTo;
    }
}
