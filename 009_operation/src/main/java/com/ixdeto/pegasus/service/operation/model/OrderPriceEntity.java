package com.ixdeto.pegasus.service.operation.model;

/**
 * An order's price line (table order_price), as the order component keeps it.
 */
public class OrderPriceEntity extends com.ixdeto.pegasus.component.order.price.model.OrderPriceEntity {
}
