/*
 * Declares persistence for the delivery record of a parcel: lookup of the single record per
 * parcel, condition queries, insert-or-update saving, and fetching one record for an order.
 */
package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderParcelDelivery;
import com.ixdeto.pegasus.component.order.parcel.condition.ParcelDeliveryCondition;

import java.util.List;

public interface OrderParcelDeliveryDao {

	public OrderParcelDelivery getByParcelId(Long parcelId);
	
	public List<OrderParcelDelivery> findByCondition(ParcelDeliveryCondition condition);

	public OrderParcelDelivery save(OrderParcelDelivery delivery);

	public OrderParcelDelivery getFirstByOrderId(long id);
	
}
