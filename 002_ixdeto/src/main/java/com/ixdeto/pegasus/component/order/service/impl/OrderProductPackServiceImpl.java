/*
 * Exposes lookups of an order's product packs by pack id, order id or a list of pack ids, plus a
 * batch save, by passing each call unchanged to the injected DAO. It keeps no state beyond that
 * DAO and adds no checks of its own.
 */
package com.ixdeto.pegasus.component.order.service.impl;

import com.ixdeto.pegasus.component.order.OrderProductPack;
import com.ixdeto.pegasus.component.order.dao.OrderProductPackDao;
import com.ixdeto.pegasus.component.order.service.OrderProductPackService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderProductPackServiceImpl implements OrderProductPackService {

	@Autowired
	OrderProductPackDao orderProductPackDao;

	@Override
	public OrderProductPack getByPackId(Long packId) {
		return orderProductPackDao.getByPackId(packId);
	}

	@Override
	public void save(List<OrderProductPack> packs) {
		
		orderProductPackDao.save(packs);
	}

	@Override
	public List<OrderProductPack> findByOrderId(long orderId) {
		return orderProductPackDao.findByOrderId(orderId);
	}

	@Override
	public List<OrderProductPack> findByPackIds(List<Long> packIds) {
		return orderProductPackDao.findByPackIds(packIds);
	}

}
