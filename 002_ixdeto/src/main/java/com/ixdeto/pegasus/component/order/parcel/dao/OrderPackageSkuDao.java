/*
 * Read-only lookup of the SKU lines that belong to one package.
 */
package com.ixdeto.pegasus.component.order.parcel.dao;

import com.ixdeto.pegasus.component.order.parcel.OrderPackageSku;

import java.util.List;

public interface OrderPackageSkuDao {
	
	List<OrderPackageSku> findByPackageId(Long packageId);

}
