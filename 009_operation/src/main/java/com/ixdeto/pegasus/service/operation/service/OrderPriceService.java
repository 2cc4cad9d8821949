/*
 * Declares one lookup of order price entities by Long order id.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OrderPriceEntity;

import java.util.List;

public interface OrderPriceService {
	List<OrderPriceEntity> findOrderPriceByOrderId(Long orderId);
}
