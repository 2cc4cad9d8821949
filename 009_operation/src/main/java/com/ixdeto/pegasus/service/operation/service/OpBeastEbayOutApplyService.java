/*
 * Declares the out-of-region apply workflow for OpBeastEbayOutApply headers and their lines. It
 * covers a paged search, creating or editing a header together with its line list, a header-only
 * edit, lookup by id, and cancellation. Two further methods take a warehouse command code and
 * update the status of the related applies as commands finish.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.EbayOutRegionApplyCond;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;

import java.util.List;

public interface OpBeastEbayOutApplyService {

	Pagination<OpBeastEbayOutApplyVO> findEbayOutReginApplyByCond(EbayOutRegionApplyCond cond);

	/**
	 * 创建或编辑海淘出区申请
	 * @param opBeastEbayOutApply
	 * @param opBEOALinelist
	 * @return
	 */
	String addOrEditEbayOutRegionApply(OpBeastEbayOutApply opBeastEbayOutApply, List<OpBeastEbayOutApplyLine> opBEOALinelist);

	/**
	 * Takes only the header, so the line list is left out of this edit, unlike
	 * addOrEditEbayOutRegionApply.
	 */
	Boolean editOutApply(OpBeastEbayOutApply apply);

	OpBeastEbayOutApplyVO findEbayOutRegionApplyById(Long id);
	
	
	/**
	 * 定时器-把所有商品都齐套的指令所在的海淘申请的状态改成备货中；
	 * @param commandCode
	 */
	Boolean checkAndUpdateEbayOutApplyWhenFinishCommand(String commandCode);

	/**
	 * 更新出区申请的状态 ,出区申请是否已全部发货
	 * @param commandCode
	 */
	Boolean updateEbayOutApplyWhenFinishCommand(String commandCode);

	/**
	 * Cancellation carries the operator id and a message along with the apply id.
	 */
	Boolean cancleApplyById(Long id, Long operatorId,String message);

}
