/*
 * Declares persistence for the SKU lines of a parcel, with lookups by parcel id or condition and
 * saving of one line or a whole list of lines.
 */
package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderParcelSku;
import com.ixdeto.pegasus.component.order.parcel.condition.ParcelSkuCondition;

import java.util.List;

public interface OrderParcelSkuDao {

	public List<OrderParcelSku> findByParcelId(Long id);

	public List<OrderParcelSku> findByCondition(ParcelSkuCondition condition);

	public OrderParcelSku save(OrderParcelSku sku);

	public List<OrderParcelSku> save(List<OrderParcelSku> skus);
	
}
