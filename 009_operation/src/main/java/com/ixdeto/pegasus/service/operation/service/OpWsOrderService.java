/*
 * Declares one void, no-argument sync operation.
 */
package com.ixdeto.pegasus.service.operation.service;

public interface OpWsOrderService {

	void synWsUpdateScmPackage();
	
}
