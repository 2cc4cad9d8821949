/*
 * Declares a single hook that handles the transfer event for one WhWmsMoveHouseStockVO and returns
 * a boolean.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveHouseStockVO;

public interface WhWmsMoveWarehouseProcessService {

	/**
	 * 针对某条记录的调拨事件处理<br/>
	 */
	public boolean process(WhWmsMoveHouseStockVO moveHouseStockVO);
}
