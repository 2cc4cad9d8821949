/*
 * Applies a stock move by writing allotment records and then batch-updating SKU stock inside one
 * Spring transaction, so both writes commit or roll back together. When either list is empty it
 * returns false without writing anything; otherwise it returns true once both calls finish.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveWarehouseProcessService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveHouseStockVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whWmsMoveWarehouseProcessService")
public class WhWmsMoveWarehouseProcessServiceImpl implements WhWmsMoveWarehouseProcessService {
	@Autowired
	private WhAllotService whAllotService;
	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;
	
	@Override
	@Transactional
	public boolean process(WhWmsMoveHouseStockVO moveHouseStock) {
		if(EmptyUtil.isEmpty(moveHouseStock.getAltRcdList()) 
				|| EmptyUtil.isEmpty(moveHouseStock.getSkuStockRcdList())) {
			return false;
		}
		whAllotService.recordAllotRcd(moveHouseStock.getAltRcdList());
		whWmsSkuStockService.batchUpdateWhSkuStock(moveHouseStock.getSkuStockRcdList());
		return true;
	}

}
