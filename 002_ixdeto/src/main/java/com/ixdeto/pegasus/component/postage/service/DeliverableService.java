package com.ixdeto.pegasus.component.postage.service;

import com.ixdeto.pegasus.component.postage.domain.Deliverable;
import com.ixdeto.pegasus.component.product.Sku;

import java.util.List;

/**
 * deliverable是否自提业务service
 */
public interface DeliverableService {

	/**
	 * 返回address对应的Deliverable
	 * @param addressId
	 * @param skus
	 * @return
	 */
	Deliverable getDeliverable(Long addressId,List<Sku> skus);
}
