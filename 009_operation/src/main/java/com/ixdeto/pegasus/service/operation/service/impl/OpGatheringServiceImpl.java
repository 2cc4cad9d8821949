/*
 * Thin service over OpGatheringMapper that inserts gathering records and reads them back, either
 * by sales order id as a map of gathering and amount columns, or by a caller-built parameter map;
 * every method passes its argument straight to the mapper and returns the mapper's result
 * unchanged.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpGatheringMapper;
import com.ixdeto.pegasus.service.operation.model.OpGathering;
import com.ixdeto.pegasus.service.operation.service.OpGatheringService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opGatheringService")
public class OpGatheringServiceImpl implements OpGatheringService {

    @Autowired
    private OpGatheringMapper opGatheringMapper;

    @Override
    public int insert(OpGathering opGathering) {
        // Returns the mapper's count of inserted rows.
        return opGatheringMapper.insert(opGathering);
    }

	@Override
	public Map<String, Object> queryGatheringAndAmountBySalesOrderId(Integer salesOrderId) {
		// Column keys in the returned map are set by the mapper query.
		return opGatheringMapper.queryGatheringAndAmountBySalesOrderId(salesOrderId);
	}

	@Override
	public List<OpGathering> queryOpGatheringByParams(Map<String, Object> params) {
		// Which keys the map may hold is decided by the mapper's query.
		return opGatheringMapper.queryOpGatheringByParams(params);
	}
}
