/*
 * Declares parcel persistence by order: lookups by order id or by condition, insert-or-update
 * saving, and a query returning only the state of each parcel of an order.
 */
package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelState;
import com.ixdeto.pegasus.component.order.parcel.condition.ParcelCondition;

import java.util.List;

public interface OrderParcelDao {

	public List<OrderParcel> findByOrderId(Long orderId);

	public OrderParcel save(OrderParcel parcel);

	public List<OrderParcel> findByCondition(ParcelCondition condition);

	public List<OrderParcelState> findParcelStateByOrderId(Long id);
	
}
