/*
 * Plain holder for one order row, with a getter that returns each private field and a setter that
 * replaces it, and no checks, defaults or derived values, so every field stays null until it is
 * set. The large remark column is not here: it lives in the OrderEntityWithBLOBs subclass, which
 * adds it to these fields. OrderEntityExample builds filters over the id, owner_id, state and code
 * columns of this same row.
 */
package com.ixdeto.pegasus.component.order.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of `order`.
 */
public class OrderEntity {
    /**
     * Numeric key of the row; OrderEntityExample.andIdIn selects a batch of orders by a list of
     * these.
     */
    private Long id;
    /**
     * Text code kept apart from the numeric id; andCodeEqualTo matches it exactly.
     */
    private String code;
    private Long ownerId;
    private String memberCode;
    /**
     * Held as a raw Integer code with no enum here; andStateIn filters by a list of such codes.
     */
    private Integer state;
    /**
     * Both prices are BigDecimal, so compare them with compareTo: equals treats 10.0 and 10.00 as
     * different values.
     */
    private BigDecimal totalPrice;
    private BigDecimal discountPrice;
    private Integer paymentType;
    private Date paidTime;
    private Long addressId;
    /**
     * The card is kept as a single String here, while OrderParcel types it as the CardType enum.
     */
    private String card;
    private Date deliveryDate;
    /**
     * The slot is stored as a numeric id, while OrderParcel carries a text description of the slot
     * instead.
     */
    private Integer deliveryTimeSlotId;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this entity.
     */
    public Date getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Date paidTime) {
        this.paidTime = paidTime;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Integer getDeliveryTimeSlotId() {
        return deliveryTimeSlotId;
    }

    public void setDeliveryTimeSlotId(Integer deliveryTimeSlotId) {
        this.deliveryTimeSlotId = deliveryTimeSlotId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
