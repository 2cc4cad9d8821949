/*
 * Forwards queries for an order's parcels and parcel states to the parcel DAO and adds no logic of
 * its own; the delivery service reaches parcels through it.
 */
package com.ixdeto.pegasus.component.order.parcel.service.impl;

import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelState;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelDao;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderParcelServiceImpl implements OrderParcelService {
	@Autowired
	private OrderParcelDao parcelDao;

	@Override
	public List<OrderParcel> findByOrderId(Long orderId) {
		// orderId is a Long here, so a null id reaches the DAO unchanged.
		return parcelDao.findByOrderId(orderId);
	}

	@Override
	public List<OrderParcelState> findParcelStateByOrderId(Long orderId) {
		return parcelDao.findParcelStateByOrderId(orderId);
	}
	
}
