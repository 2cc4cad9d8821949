/*
 * Contract for reading an order's parcels and their states by order id, both returned as lists.
 */
package com.ixdeto.pegasus.component.order.parcel.service;

import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelState;

import java.util.List;

public interface OrderParcelService {
	public List<OrderParcel> findByOrderId(Long orderId);
	
	public List<OrderParcelState> findParcelStateByOrderId(Long orderId);
}
