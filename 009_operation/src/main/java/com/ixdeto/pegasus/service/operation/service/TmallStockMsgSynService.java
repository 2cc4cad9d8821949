/*
 * Declares saving a received stock message entity, a paginated condition query returning views,
 * and a detail view by Long id.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.TmallStockMsgSynCond;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSyn;
import com.ixdeto.pegasus.service.operation.vo.TmallStockMsgSynVO;

public interface TmallStockMsgSynService {
	
	/**
	 * 保存接收天猫消息
	 * @param param
	 * @return
	 */
	Boolean saveTmallStockMsgSyn(TmallStockMsgSyn param);
	
	/**
	 * 分页查询天猫库存相关消息
	 * @param param
	 * @return
	 */
	Pagination<TmallStockMsgSynVO> findTmallStockMsgSynByCond(TmallStockMsgSynCond param);
	
	/**
	 * 查询天猫库存相关消息详情
	 * @param param
	 * @return
	 */
	TmallStockMsgSynVO findDetailById(Long param);

}
