/*
 * Service contract for loading an order's packages, optionally together with their SKUs and
 * delivery.
 */
package com.ixdeto.pegasus.component.order.service;

import com.ixdeto.pegasus.component.order.parcel.OrderPackage;

import java.util.List;

public interface OrderPackageService {

     List<OrderPackage> findByOrderId(Long orderId, boolean fetch);
}
