/*
 * Declares channel level maintenance: a single call that both adds and edits an OpChannelLevel, a
 * paged search by condition, and a lookup by id.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;
import com.ixdeto.pegasus.service.operation.vo.OpChannelLevelVO;

public interface OpChannelLevelService {

	Integer addOrEditChannelLevel(OpChannelLevel queryCriteria);
	
	Pagination<OpChannelLevelVO> findByCond(OpChannelLevelCond queryCriteriaCond);

	/**
	 * The id is a String here, while other services in this package take Long ids.
	 */
	OpChannelLevelVO findById(String id);
}
