package com.ixdeto.pegasus.component.order.parcel.logistic.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.parcel.logistic.Logistic;
import com.ixdeto.pegasus.component.order.parcel.logistic.service.LogisticService;
import com.ixdeto.pegasus.component.order.parcel.logistic.support.DefaultLogisticImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LogisticServiceImpl implements LogisticService{

	@SuppressWarnings("unchecked")
	@Override
	public List<Logistic> listByOrder(Order order) {
		// Builds two new records on every call; no instance is shared between calls.
		return Lists.newArrayList(__mock(),__mock());
	}

	public DefaultLogisticImpl __mock() {
		DefaultLogisticImpl rt=new DefaultLogisticImpl();
		// The cast truncates, so ids run from 0 to 9999, e.g. 0.73215 gives 7321; both records may
		// get the same id.
		rt.setId((long)(Math.random()*10000));
		return rt;
	}
}
