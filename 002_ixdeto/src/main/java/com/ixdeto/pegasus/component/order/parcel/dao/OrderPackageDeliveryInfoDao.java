/*
 * Data access contract for a package's single delivery record: look it up by package id and
 * persist it.
 */
package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderPackageDeliveryInfo;

public interface OrderPackageDeliveryInfoDao {
	
	OrderPackageDeliveryInfo findByPackageId(Long packageId);
	
	void save(OrderPackageDeliveryInfo deliveryInfo);

}
