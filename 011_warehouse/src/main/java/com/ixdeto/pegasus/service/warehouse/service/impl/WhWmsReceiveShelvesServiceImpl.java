/*
 * Handles manual receiving by passing the VO unchanged to the manual in/out stock service and
 * returning that service's result, adding no logic of its own.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.service.WhWmsManualInOutService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReceiveShelvesService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsManualInOutVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("whWmsReceiveShelvesService")
public class WhWmsReceiveShelvesServiceImpl implements WhWmsReceiveShelvesService {
	
	@Autowired
	private WhWmsManualInOutService whWmsManualInOutService;

	@Override
	public boolean manualReceive(WhWmsManualInOutVO vo) throws Exception {
		return whWmsManualInOutService.manualInOutStock(vo);
	}

}
