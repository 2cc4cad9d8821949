/*
 * Typed view of one parcel of an order that satisfies the Parcel interface through the two
 * annotated getters, getId and getOrderId. Where OrderPackage keeps raw Integer codes, this class
 * holds the state and the card as enums. Its SKUs are OrderParcelSku objects, and the class has no
 * logic beyond getters, setters and toString.
 */
package com.ixdeto.pegasus.component.order.parcel;

import com.ixdeto.pegasus.component.order.enums.CardType;

import java.util.Date;
import java.util.List;

/**
 * A parcel of an order: its state, greeting card, dates and SKUs.
 */
public class OrderParcel implements Parcel {
    private Long id;
    private Long orderId;
    /**
     * A typed state, unlike the Integer packageStatus held by OrderPackage.
     */
    private OrderParcelState state;
    /**
     * CardType has NULL (id 0), BLANK (id 1) and WRITE (id 2). The setters never check that
     * cardContent agrees with the type, so a BLANK card can still carry content.
     */
    private CardType cardType;
    private String cardContent;
    private Date expectReceiveDate;
    /**
     * Both dates are stored and returned as the same mutable Date objects, without copies.
     */
    private Date deliveryDate;
    /**
     * A text description of the slot, where OrderEntity keeps a numeric deliveryTimeSlotId.
     */
    private String deliveryTimeSlotDesc;
    /**
     * The list is shared with the caller, and null means the SKUs were never set.
     */
    private List<OrderParcelSku> skus;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public OrderParcelState getState() {
        return state;
    }

    public void setState(OrderParcelState state) {
        this.state = state;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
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

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTimeSlotDesc() {
        return deliveryTimeSlotDesc;
    }

    public void setDeliveryTimeSlotDesc(String deliveryTimeSlotDesc) {
        this.deliveryTimeSlotDesc = deliveryTimeSlotDesc;
    }

    public List<OrderParcelSku> getSkus() {
        return skus;
    }

    public void setSkus(List<OrderParcelSku> skus) {
        this.skus = skus;
    }

    @Override
    public String toString() {
        // CardType does not override toString, so a card prints by constant name, for example
        // cardType=WRITE.
        return "OrderParcel [" + "id=" + id + ", " + "orderId=" + orderId + ", " + "state=" + state + ", " + "cardType=" + cardType + ", " + "cardContent=" + cardContent + ", " + "expectReceiveDate=" + expectReceiveDate + ", " + "deliveryDate=" + deliveryDate + ", " + "deliveryTimeSlotDesc=" + deliveryTimeSlotDesc + ", " + "skus=" + skus + "]";
    }
}
