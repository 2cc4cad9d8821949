/*
 * Builds delivery lookups on top of the parcel service and the delivery DAO. findByOrderId first
 * fetches the order's parcels, then resolves each parcel's delivery through getByOrderParcelId;
 * the other methods pass straight through to the DAO.
 */
package com.ixdeto.pegasus.component.order.parcel.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelDelivery;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelDeliveryDao;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelDeliveryService;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderParcelDeliveryServiceImpl implements OrderParcelDeliveryService {
	@Autowired
	private OrderParcelDeliveryDao dao;
	
	@Autowired
	private OrderParcelService orderParcelService;

	@Override
	public List<OrderParcelDelivery> findByOrderId(long orderId) {
		List<OrderParcelDelivery> list = Lists.newArrayList();
		
		List<OrderParcel> parcels = orderParcelService.findByOrderId(orderId);
		// One DAO lookup per parcel. For example, an order with 3 parcels causes 3 getByParcelId
		// calls and yields a 3-element list in parcel order. Each result is added as returned,
		// with no filtering.
		for (OrderParcel orderParcel : parcels) {
			list.add(getByOrderParcelId(orderParcel.getId()));
		}
		
		return list;
	}

	@Override
	public OrderParcelDelivery getByOrderParcelId(long orderParcelId) {
		return dao.getByParcelId(orderParcelId);
	}

	@Override
	public OrderParcelDelivery save(OrderParcelDelivery obj) {
		return dao.save(obj);
	}

	@Override
	public OrderParcelDelivery getFirstByOrderId(long orderId) {
		return dao.getFirstByOrderId(orderId);
	}


}
