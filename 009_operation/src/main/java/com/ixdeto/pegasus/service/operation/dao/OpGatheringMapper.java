/*
 * Records gatherings and queries them. The sales-order query returns one row as a column-to-value
 * Map, or null when no row matches.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpGathering;

import java.util.List;
import java.util.Map;

public interface OpGatheringMapper {

	int insert(OpGathering record);
	
	Map<String,Object> queryGatheringAndAmountBySalesOrderId(Integer salesOrderId);

	List<OpGathering> queryOpGatheringByParams(Map<String, Object> params);
	
}
