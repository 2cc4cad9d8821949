/*
 * Persistence contract for per-SKU order price records, created as a list and read by id.
 */
package com.ixdeto.pegasus.component.order.price.dao;

import com.ixdeto.pegasus.component.order.price.OrderPriceSku;

import java.util.List;

public interface OrderPriceSkuDao {
	public List<OrderPriceSku> create(List<OrderPriceSku> orderPriceSkus);
	
	public OrderPriceSku getById(long id);
}
