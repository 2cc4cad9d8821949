/*
 * Holds an order's stored fields and exposes them through the Order interface, with setters for
 * whatever code loads or builds it. OrderWrapper can wrap it to change what some accessors return.
 */
package com.ixdeto.pegasus.component.order.support;

import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.OrderFlowState;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An order as stored.
 */
public class DefaultOrderImpl implements Order {
    private Long id;
    private String code;
    private Long ownerId;
    private OrderFlowState state;
    /**
     * Set as given; nothing here recomputes it from lines or savings.
     */
    private BigDecimal totalPrice;
    private Date createTime;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Narrows the return type to OrderFlowState. OrderWrapper returns raw.getState() as a State,
     * so OrderFlowState is a State, and callers holding only an Order see the wider type.
     */
    @Override
    public OrderFlowState getState() {
        return state;
    }

    public void setState(OrderFlowState state) {
        this.state = state;
    }

    @Override
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Lists all six fields; nulls print as null.
        return "DefaultOrderImpl [" + "id=" + id + ", " + "code=" + code + ", " + "ownerId=" + ownerId + ", " + "state=" + state + ", " + "totalPrice=" + totalPrice + ", " + "createTime=" + createTime + "]";
    }
}
