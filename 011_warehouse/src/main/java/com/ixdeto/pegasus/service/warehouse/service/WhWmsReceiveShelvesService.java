/*
 * Declares one transactional manual-receive operation that takes a WhWmsManualInOutVO and may
 * throw a checked Exception.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsManualInOutVO;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsReceiveShelvesService {

	@Transactional
	public boolean manualReceive(WhWmsManualInOutVO skuStockVO) throws Exception;

}
