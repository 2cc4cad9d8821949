/*
 * Spring service that meets the DeliverableService contract by handing every call to the injected
 * OldDeliverableService.
 */
package com.ixdeto.pegasus.component.postage.service.impl;

import com.ixdeto.pegasus.component.compatible.service.OldDeliverableService;
import com.ixdeto.pegasus.component.postage.domain.Deliverable;
import com.ixdeto.pegasus.component.postage.service.DeliverableService;
import com.ixdeto.pegasus.component.product.Sku;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * deliverable是否自提业务service
 */
@Service
public class DeliverableServiceImpl implements DeliverableService{
	
	@Autowired
	private OldDeliverableService _oldDeliverableService;

	@Override
	public Deliverable getDeliverable(Long addressId, List<Sku> skus) {

		// Arguments are passed unchanged and the result is returned as is, null included; there is
		// no caching or checking here.
		return _oldDeliverableService.getDeliverable(addressId, skus);
	}

}
