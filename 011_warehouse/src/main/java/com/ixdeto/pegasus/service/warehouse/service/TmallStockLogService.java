/*
 * Declares work on stock-sync log entries: paged search, per-entry detail, reprocessing a sync for
 * one SKU, an official-site transfer driven by an entry, failed-sync lookup by transfer code and
 * per-SKU quantity totals. The same Integer sync log key feeds the detail, reprocessing and
 * transfer calls.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.TmallStockLogCond;
import com.ixdeto.pegasus.service.warehouse.vo.TmallStockLogVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

public interface TmallStockLogService {

	/**
	 * Search results come back as a Pagination page rather than a full list, and the condition
	 * object is the only input.
	 */
	Pagination<TmallStockLogVO> findByCond(TmallStockLogCond cond);

	/**
	 * @param syncLogId  库存同步日志主键
	 */
	TmallStockLogVO findDetailById(Integer syncLogId);

	/**
	 * 处理外网库存同步
	 */
	Boolean dealOuterStockSyn(Integer syncLogId, String skuCode);

	/**
	 * 官网调拨
	 * @param syncLogId
	 * @param warehouseId
	 * @param msg 备注(主要用于返回错误)
	 */
	String officialWebSiteAllot(Integer syncLogId, Long warehouseId, String msg) throws Exception;

	/**
	 * 查找失败同步
	 * @param allotRcdCode
	 */
	List<TmallStockLogVO> findFailedSyncByAllotCode(String allotRcdCode);
	
	/**
	 * 统计SKUQty
	 */
	public Map<String, Integer> findSkuSynQtyCountByCond(TmallStockLogCond cond);

}
