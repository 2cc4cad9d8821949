package com.ixdeto.pegasus.component.compatible.service;

import com.ixdeto.pegasus.component.postage.domain.Deliverable;
import com.ixdeto.pegasus.component.product.Sku;

import java.util.List;

/**
 * Deliverability as the shop's address-date interface answers it.
 */
public interface OldDeliverableService {

	Deliverable getDeliverable(Long addressId, List<Sku> skus);
}
