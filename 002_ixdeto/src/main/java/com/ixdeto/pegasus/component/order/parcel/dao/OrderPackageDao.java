/*
 * Data access contract for order packages: list them by order id and persist changes.
 */
package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderPackage;

import java.util.List;

public interface OrderPackageDao {
	
	List<OrderPackage> findByOrderId(Long orderId);
	
	void save(OrderPackage pkg);

}
