package com.ixdeto.pegasus.component.order.parcel.condition;

/**
 * Filter for parcels; a null field does not filter.
 */
public class ParcelCondition {
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
