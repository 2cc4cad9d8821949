/*
 * Contract for fetching the logistics records of an order as a list of Logistic.
 */
package com.ixdeto.pegasus.component.order.parcel.logistic.service;

import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.parcel.logistic.Logistic;

import java.util.List;

public interface LogisticService {
	List<Logistic> listByOrder(Order order);
}
