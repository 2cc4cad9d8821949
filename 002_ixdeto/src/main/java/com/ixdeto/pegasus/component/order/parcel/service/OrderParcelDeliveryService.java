/*
 * Contract for reading and saving delivery records of order parcels, keyed by order id or parcel
 * id; the ids are primitive longs, so null cannot be passed.
 */
package com.ixdeto.pegasus.component.order.parcel.service;

import com.ixdeto.pegasus.component.order.parcel.OrderParcelDelivery;

import java.util.List;

public interface OrderParcelDeliveryService {
	public List<OrderParcelDelivery> findByOrderId(long orderId);
	
	public OrderParcelDelivery getByOrderParcelId(long orderParcelId);
	
	public OrderParcelDelivery save(OrderParcelDelivery obj);
	
	public OrderParcelDelivery getFirstByOrderId(long orderId);
}
