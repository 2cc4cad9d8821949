/*
 * Declares batch saving of OrderProductPack entries and lookups by order id, by one pack id or by
 * a list of pack ids.
 */
package com.ixdeto.pegasus.component.order.service;

import com.ixdeto.pegasus.component.order.OrderProductPack;

import java.util.List;

public interface OrderProductPackService {

	/**
	 * 批量保存pack
	 * @param packs
	 */
	void save(List<OrderProductPack> packs);
	
	List<OrderProductPack> findByOrderId(long orderId);

	OrderProductPack getByPackId(Long packId);

	List<OrderProductPack> findByPackIds(List<Long> skuPackIds);

}
