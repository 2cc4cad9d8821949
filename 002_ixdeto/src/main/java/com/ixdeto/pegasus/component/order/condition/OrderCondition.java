/*
 * Holds the optional owner and state filters that OrderDaoImpl turns into order query criteria.
 */
package com.ixdeto.pegasus.component.order.condition;

import com.ixdeto.pegasus.component.order.OrderFlowState;

import java.util.List;

/**
 * Filter for orders; a null field does not filter.
 */
public class OrderCondition {
    private Long ownerId;
    /**
     * When non-null, only orders whose state id is in this list match.
     */
    private List<OrderFlowState> states;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public List<OrderFlowState> getStates() {
        return states;
    }

    public void setStates(List<OrderFlowState> states) {
        this.states = states;
    }
}
