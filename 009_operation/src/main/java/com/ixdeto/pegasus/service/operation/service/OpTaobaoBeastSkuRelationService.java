/*
 * Declares one batch save of OpTaobaoBeastSkuRelation rows that returns a boxed Integer, so null
 * is a possible result.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelation;

import java.util.List;

public interface OpTaobaoBeastSkuRelationService {

	/**
	 * 保存淘宝商品RELATION信息
	 * @param relationParam
	 * @return
	 */
	public Integer batchSaveSkuRelation(List<OpTaobaoBeastSkuRelation> relationParam);


}
