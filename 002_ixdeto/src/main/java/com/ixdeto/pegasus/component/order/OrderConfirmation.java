package com.ixdeto.pegasus.component.order;

import java.util.Date;

/**
 * What a member confirms an order with: the delivery address, the greeting card's text (null for no card, blank for a blank one), the delivery date and time slot.
 */
public class OrderConfirmation {
    private long addressId;
    private String card;
    private Date deliveryDate;
    private int deliveryTimeSlotId;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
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

    public int getDeliveryTimeSlotId() {
        return deliveryTimeSlotId;
    }

    public void setDeliveryTimeSlotId(int deliveryTimeSlotId) {
        this.deliveryTimeSlotId = deliveryTimeSlotId;
    }

    @Override
    public String toString() {
        return "OrderConfirmation [" + "addressId=" + addressId + ", " + "card=" + card + ", " + "deliveryDate=" + deliveryDate + ", " + "deliveryTimeSlotId=" + deliveryTimeSlotId + "]";
    }
}
