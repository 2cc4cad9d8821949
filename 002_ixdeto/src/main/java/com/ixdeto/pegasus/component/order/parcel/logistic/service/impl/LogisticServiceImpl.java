/*
 * Spring service that answers order logistics lookups by passing the order's id to the parcel
 * delivery service and copying the results into a list.
 */
package com.ixdeto.pegasus.component.order.parcel.logistic.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.parcel.logistic.Logistic;
import com.ixdeto.pegasus.component.order.parcel.logistic.service.LogisticService;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelDeliveryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogisticServiceImpl implements LogisticService{

	@Autowired
	private OrderParcelDeliveryService orderParcelDeliveryService;

	@Override
	public List<Logistic> listByOrder(Order order) {
		// The order must be non-null because getId is called on it; Lists.newArrayList copies the
		// lookup result into a new ArrayList.
		return Lists.newArrayList(orderParcelDeliveryService.findByOrderId(order.getId()));
	}
}
