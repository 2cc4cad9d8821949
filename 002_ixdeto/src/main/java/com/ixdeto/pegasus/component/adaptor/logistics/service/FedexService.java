/*
 * Looks up a FedexResponse for one logistic code.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.service;

import com.ixdeto.pegasus.component.adaptor.logistics.domain.fedex.FedexResponse;

public interface FedexService {
	
	FedexResponse queryByCode(String logisticCode);

}
