/*
 * Declares JIT stock allocation for a package and cancellation of a sales order with its packages,
 * each returning a numeric result.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.List;

public interface OpSalesOrderInnerTransactional {

	/**
	 * 处理JIT模式的库存分配
	 * @param opSoPackageVO
	 * @param soId
	 * @param failCount
	 */
	Integer processJitPackageSkuOccupy(OpSoPackageVO opSoPackageVO, Integer soId, Integer failCount);

	int processCancelSaleOrder(OpSalesOrderVO opSalesOrderVO, List<OpSoPackageVO> opSoPackageList);
}
