/*
 * Persistence contract for per-product order price records, created and updated as lists and read
 * by id.
 */
package com.ixdeto.pegasus.component.order.price.dao;

import com.ixdeto.pegasus.component.order.price.OrderPriceProduct;

import java.util.List;

public interface OrderPriceProductDao {
	public List<OrderPriceProduct> create(List<OrderPriceProduct> orderPriceProducts);
	
	public OrderPriceProduct getById(long id);

	public void update(List<OrderPriceProduct> orderPriceProducts);
}
