/*
 * Declares saving a batch of OrderPrice entries and returning the resulting list.
 */
package com.ixdeto.pegasus.component.order.price.service;

import com.ixdeto.pegasus.component.order.price.OrderPrice;

import java.util.List;

public interface OrderPriceService {
	
	List<OrderPrice> save(List<OrderPrice> orderCampaigns);
	
}
