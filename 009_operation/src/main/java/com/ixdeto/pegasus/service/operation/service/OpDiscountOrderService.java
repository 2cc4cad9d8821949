package com.ixdeto.pegasus.service.operation.service;

import java.util.List;

/**
 * 销售折扣 订单
 * 
 *
 */
public interface OpDiscountOrderService {
	
	
	/**
	 * 更改审批单状态
	 * 没有判断！！！!
	 * @param ids
	 * @param approvalStatus
	 * @return
	 */
	Boolean updateApprovalDocument(List<Long> ids, Integer approvalStatus);

}
