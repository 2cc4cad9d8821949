/*
 * Declares the service contract for replenish info records: paged and plain condition queries,
 * lookups by id, single and batch saves, several update forms, and the methods that create move
 * stock from replenish info. usedSupplierAndEffectiveGoods builds a String-to-Boolean map from
 * shelves codes, and buildAndCreateMoveStock accepts a map of that same type as its mapsupplier
 * argument. To use them together, compute the map first and pass it in.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsBatchReplenishInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishInfoVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

public interface WhWmsReplenishInfoService {

	public Pagination<WhWmsReplenishInfoVO> pageWhWmsReplenishInfoVOByCond(WhWmsReplenishInfoCond infoCond);

	public List<WhWmsReplenishInfoVO> listWhWmsReplenishInfoVOByCond(WhWmsReplenishInfoCond infoCond);

	public List<WhWmsReplenishInfo> listWhWmsReplenishInfoByCond(WhWmsReplenishInfoCond infoCond);

	public WhWmsReplenishInfo findWhWmsReplenishInfoById(Long id);

	public WhWmsReplenishInfoVO findWhWmsReplenishInfoVOById(Long id);

	public WhWmsReplenishInfoVO saveOrUpdateWhWmsReplenishInfoVO(WhWmsReplenishInfoVO infoVO);

	public boolean batchSaveWhWmsReplenishInfo(List<WhWmsReplenishInfo> infoList);

	/**
	 * The batch save from a VO returns a String and signals failure through WarehouseException,
	 * while batchSaveWhWmsReplenishInfo above returns only a boolean.
	 */
	public String batchSaveWhWmsReplenishInfoVO(WhWmsBatchReplenishInfoVO infoVO)
			throws WarehouseException;

	/**
	 * Creates move stock from a condition, returning a String and declaring a broad checked
	 * Exception rather than WarehouseException.
	 */
	public String createReplenishMoveStock(WhWmsReplenishInfoCond infoCond) throws Exception;

	public boolean saveWhWmsReplenishInfoVO(WhWmsReplenishInfoVO infoVO);

	public boolean updateWhWmsReplenishInfoVO(WhWmsReplenishInfoVO infoVO);

	public boolean updateWhWmsReplenishInfoByCond(WhWmsReplenishInfo info, WhWmsReplenishInfoCond infoCond);

	/**
	 * Rows are chosen by reference code, and the caller supplies both the old state and the new
	 * one.
	 */
	public boolean updateWhWmsReplenishInfoStatesByRefCode(String refCode, Integer oldState,
			Integer newState);

	public Map<String, Boolean> usedSupplierAndEffectiveGoods(List<String> shelvesCodeList);

	/**
	 * Takes one replenish info record, the String-to-Boolean map and the condition together, so
	 * the map must already be built before this call.
	 */
	public String buildAndCreateMoveStock(WhWmsReplenishInfo info,
			Map<String, Boolean> mapsupplier, WhWmsReplenishInfoCond infoCond)
			throws WarehouseException;
}
