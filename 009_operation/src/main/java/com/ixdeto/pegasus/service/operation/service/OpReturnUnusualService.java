/*
 * Declares storage, lookup, update and deletion of unusual return records. It includes paged and
 * unpaged queries on an exception-order condition, counts keyed by outer order code, and a
 * no-argument job entry point.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.TmallExceptionOrderQueryCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnUnusualVO;

import java.util.List;

public interface OpReturnUnusualService {
	
	/**
	 * save and insert take the same model and both return Boolean; how each treats an existing row
	 * is left to the implementation.
	 */
	Boolean save(OpReturnUnusual opUnusual);
	
	Boolean insert(OpReturnUnusual opUnusual);

	Integer countByExample(OpReturnUnusualExample opReturnUnusualExample);
	
	Pagination<OpReturnUnusualVO> findUnusualRefundByCond(TmallExceptionOrderQueryCond cond);
	
	List<OpReturnUnusualVO> findUnusualRefundByCondNoPage(TmallExceptionOrderQueryCond cond);

	Boolean updateOpReturnUsualOrder(OpReturnUnusual opReturnUnusual);

	int updateSelectiveByOutOrderCode(OpReturnUnusual opReturnUnusual);
	
	Integer deleteByRefundId(String refundId);

	Integer findNotDeliveryExceptionOrder(String outerOrderCode);

	Integer getRefundBillCreateCount(String outerOrderCode);

	void jobProcessTmallUnusual();
}
