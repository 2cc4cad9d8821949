/*
 * Declares quick stock moves for a list of shelf-move rows plus an operator id, returning one
 * boolean.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveHouseShelvesExcelVO;

import java.util.List;

public interface WhWmsMoveWarehouseService {

	/**
	 * 快速移库<br/>
	 */
	public boolean moveStock(List<WhWmsMoveHouseShelvesExcelVO> upRetrospectRecords,Long operatorId);
}
