package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpReplenish;
import com.ixdeto.pegasus.service.operation.vo.OpReplenishVO;

/**
 * Creating a replenishment takes both accountId and accountName, while auditing takes only
 * accountId. getOpReplenishBySoId takes an Integer order id, not a Long.
 */
public interface OpReplenishService {

    /*
     * 补货单
     */
    Boolean addReplenishSo(OpReplenishVO addReplenishVO, Long accountId,String accountName) throws Exception;
    
	/**
     * 通过订单id获取关联订单
     * @param soId
     * @return
     */
	OpReplenish getOpReplenishBySoId(Integer soId);

	/**
	 * 审核/作废补货单
	 * @param auditReplenish
	 * @param accountId
	 * @return
	 * @throws Exception
	 */
	Boolean auditOpReplenishSo(OpReplenish auditReplenish, Long accountId) throws Exception;
}
