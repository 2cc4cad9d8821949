/*
 * One entry point, synSkuPcs, with no inputs and no result.
 */
package com.ixdeto.pegasus.service.pub.service;

public interface PsSkuSynService {

	void synSkuPcs();
}
