/*
 * Declares the service for inventory-count difference details. Rows are inserted one at a time or
 * in a batch with an int result, and are read back by WhWmsInventoryPlanDiffDetailCond as a list
 * or a page. Processing and auditing each go through their own VO.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanDiffDetailCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanDiffAuditeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanDiffDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanDiffProcessVO;

import java.util.List;

import page.Pagination;

/**
 * Both processing and auditing return a list of Long ids rather than a success flag.
 */
public interface WhWmsInventoryPlanDiffService {

	/**
	 * 批量插入明细数据<br/>
	 */
	int batchInsert(List<WhWmsInventoryPlanDiffDetailVO> bills);

	/**
	 * 插入一条明细数据<br/>
	 */
	int insert(WhWmsInventoryPlanDiffDetailVO bill);

	/**
	 * 查询盘点差异单<br/>
	 */
	List<WhWmsInventoryPlanDiffDetailVO> findInventoryPlanDiffDetail(WhWmsInventoryPlanDiffDetailCond cond);

	/**
	 * 分页查询盘点差异单<br/>
	 */
	Pagination<WhWmsInventoryPlanDiffDetailVO> findInventoryPlanDiffDetailPage(WhWmsInventoryPlanDiffDetailCond cond);

	/**
	 * 处理盘点差异单<br/>
	 */
	List<Long> processInventoryPlanDiff(WhWmsInventoryPlanDiffProcessVO vo);

	/**
	 * 审核盘点差异单<br/>
	 */
	List<Long> auditeInventoryPlanDiff(WhWmsInventoryPlanDiffAuditeVO vo);

}
