/*
 * Carries the result of creating an order, its order_no, id and amount, as a Serializable bean
 * with plain getters and setters.
 */
package com.ixdeto.pegasus.component.order.old;

import java.io.Serializable;

public class OrderCreateResponseVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String            order_no;
    private Long              id;
    /**
     * amount is a Double, while OrderCreateDetailVO holds prices as BigDecimal, so moving values
     * between them needs an explicit conversion.
     */
    private Double            amount;

    public Double getAmount() {
        return amount;
    }

    public Long getId() {
        return id;
    }
    public String getOrder_no() {
        return order_no;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

}
