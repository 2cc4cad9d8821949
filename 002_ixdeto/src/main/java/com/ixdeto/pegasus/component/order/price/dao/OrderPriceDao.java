/*
 * Persistence contract for order price records: batch create, lookup by id and batch update.
 */
package com.ixdeto.pegasus.component.order.price.dao;

import com.ixdeto.pegasus.component.order.price.OrderPrice;

import java.util.List;

public interface OrderPriceDao {
	public List<OrderPrice> create(List<OrderPrice> orderPrices);
	
	public OrderPrice getById(long id);

	public void update(List<OrderPrice> orderPrices);
}
