/*
 * Saves OrderPrice entries in batch through OrderPriceDao: entries without an id go to create, the
 * rest go to update, and the creates run first. No per-sku rows are written here.
 */
package com.ixdeto.pegasus.component.order.price.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.price.OrderPrice;
import com.ixdeto.pegasus.component.order.price.dao.OrderPriceDao;
import com.ixdeto.pegasus.component.order.price.service.OrderPriceService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderPriceServiceImpl implements OrderPriceService{

	@Autowired
	private OrderPriceDao dao;
	
	@Override
	public List<OrderPrice> save(List<OrderPrice> orderCampaigns) {
		if (CollectionUtils.isNotEmpty(orderCampaigns)) {
			List<OrderPrice> toCreate = Lists.newArrayList();
			List<OrderPrice> toUpdate = Lists.newArrayList();
			for (OrderPrice orderCampaign : orderCampaigns) {
				// A null id means create; any set id means update.
				if (orderCampaign.getId() == null)
					toCreate.add(orderCampaign);
				else
					toUpdate.add(orderCampaign);
			}
			if (CollectionUtils.isNotEmpty(toCreate)) {
				// Once anything is created, the method returns dao.create's result together with the
				// entries to update instead of the input list.
				orderCampaigns = Lists.newArrayList(dao.create(toCreate));
				orderCampaigns.addAll(toUpdate);
			}
			if(CollectionUtils.isNotEmpty(toUpdate)) {
				dao.update(toUpdate);
			}
		}
		// A null or empty input comes back unchanged, and with nothing to create the caller's own
		// list is returned.
		return orderCampaigns;
	}


}
