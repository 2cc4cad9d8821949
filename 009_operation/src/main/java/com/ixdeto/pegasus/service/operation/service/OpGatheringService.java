/*
 * Declares an insert of an OpGathering record, a per-sales-order summary returned as a
 * String-keyed map, and a lookup by a parameter map.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpGathering;

import java.util.List;
import java.util.Map;

public interface OpGatheringService {

	int insert(OpGathering record);

	Map<String, Object> queryGatheringAndAmountBySalesOrderId(Integer salesOrderId);

	List<OpGathering> queryOpGatheringByParams(Map<String, Object> params);
}
