/*
 * Contract for storing an order's packs and finding them by order, by one cart pack id, or by
 * several.
 */
package com.ixdeto.pegasus.component.order.dao;

import com.ixdeto.pegasus.component.order.OrderProductPack;

import java.util.List;

public interface OrderProductPackDao {

	OrderProductPack getByPackId(Long packId);

	void save(List<OrderProductPack> packs);

	List<OrderProductPack> findByOrderId(long orderId);

	List<OrderProductPack> findByPackIds(List<Long> packIds);
}
