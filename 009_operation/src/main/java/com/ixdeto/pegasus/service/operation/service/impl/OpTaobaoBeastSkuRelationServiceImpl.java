/*
 * Saves a batch of Taobao-to-SKU relation rows by passing the whole list to
 * OpTaobaoBeastSkuRelationMapper in one call.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpTaobaoBeastSkuRelationMapper;
import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelation;
import com.ixdeto.pegasus.service.operation.service.OpTaobaoBeastSkuRelationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opTaobaoBeastSkuRelationService")
public class OpTaobaoBeastSkuRelationServiceImpl implements OpTaobaoBeastSkuRelationService {
	@Autowired
	private OpTaobaoBeastSkuRelationMapper opTaobaoBeastSkuRelationMapper;
	@Override
	public Integer batchSaveSkuRelation(List<OpTaobaoBeastSkuRelation> opTaobaoBeastSkuRelation) {
		// Returns whatever count the mapper reports for the batch, unchanged.
		return opTaobaoBeastSkuRelationMapper.batchSaveSkuRelation(opTaobaoBeastSkuRelation);
	}
}
