/*
 * Maps replenish records: insert, lookup by Integer soId and status update. The Boolean results
 * are true when the statement changed at least one row.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpReplenish;

public interface OpReplenishMapper {
	
	Boolean insert(OpReplenish replenish);
	
	OpReplenish getOpReplenishBySoId(Integer soId);
	
	Boolean updateOpReplenishStatus(OpReplenish replenish);

}
