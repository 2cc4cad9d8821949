/*
 * Records a flower-delivery assignment by handing the entity to OpFlowerDeliveryAssignRcdMapper
 * for insertion.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpFlowerDeliveryAssignRcdMapper;
import com.ixdeto.pegasus.service.operation.model.OpFlowerDeliveryAssignRcd;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryAssignRcdService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opFlowerDeliveryAssignRcdService")
public class OpFlowerDeliveryAssignRcdServiceImpl implements OpFlowerDeliveryAssignRcdService {

	@Autowired
	private OpFlowerDeliveryAssignRcdMapper opFlowerDeliveryAssignRcdMapper;
	
	@Override
	public boolean insert(OpFlowerDeliveryAssignRcd flowerAssignRcd) {
		opFlowerDeliveryAssignRcdMapper.insert(flowerAssignRcd);
		// True is returned whatever the insert reports, so only an exception from the mapper
		// signals failure to the caller.
		return true;
	}

}
