/*
 * Declares saving a batch of OrderPriceProduct entries and returning the resulting list.
 */
package com.ixdeto.pegasus.component.order.price.service;

import com.ixdeto.pegasus.component.order.price.OrderPriceProduct;

import java.util.List;

public interface OrderPriceProductService {
	
	List<OrderPriceProduct> save(List<OrderPriceProduct> orderPriceProducts);
	
}
