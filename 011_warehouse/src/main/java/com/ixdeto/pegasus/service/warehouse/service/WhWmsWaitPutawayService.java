/*
 * Declares operations on goods waiting to be put away after receipt. Records can be created and
 * updated, and looked up by id, receipt number, SKU code or a condition VO. Other methods return
 * paged lists, start a putaway, check shelf information, recommend shelves for SKUs and count QC
 * quantities.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPutawaySearchVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsStartPutawayVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

public interface WhWmsWaitPutawayService {

	@Transactional
	WhWmsWaitPutawayVO create(WhWmsWaitPutawayVO whWmsWaitPutawayVO);

	@Transactional
	Boolean update(WhWmsWaitPutawayVO whWmsWaitPutawayVO);

	WhWmsWaitPutawayVO findById(Long id);
	
	List<WhWmsWaitPutawayVO> findWmsWaitPutawayByReceiptsNo(String receiptsNo);
	
	Pagination<WhWmsWaitPutawayVO> findPutawayList(WhWmsWaitPutawayVO whWmsWaitPutawayVO);
	
	/**
	 * Takes the same VO as listPutawayListBySkuCode, but this one returns a Pagination, while the
	 * other returns a plain List.
	 */
	Pagination<WhWmsWaitPutawayVO> getPutawayListBySkuCode(WhWmsWaitPutawayVO whWmsWaitPutawayVO);
	
	List<WhWmsWaitPutawayVO> listPutawayListBySkuCode(WhWmsWaitPutawayVO whWmsWaitPutawayVO);
	
	Pagination<WhWmsWaitPutawayVO> findPutawayTaskList(WhWmsWaitPutawayVO whWmsWaitPutawayVO);
	
	/**
	 * Returns a String rather than the updated VO, so callers receive only that value from
	 * starting a putaway.
	 */
	@Transactional
	String startPutaway(WhWmsWaitPutawayVO whWmsWaitPutawayVO);
	
	boolean isReceiveOver(String receiptsNo);
	
	List<WhWmsWaitPutawayVO> findPrintPutawayOrder(WhWmsPutawaySearchVO whWmsPutawaySearchVO);
	
	List<WhWmsMoveSkuVO> recommendWmsHouseShelves (List<WhWmsStartPutawayVO> skuVOList);

	boolean checkQuInfo(WhReceiveShelvesVO vo);
	
	List<WhWmsWaitPutaway> getAllRemearkByReceiptsNo(String receiptsNo);
	
	List<WhWmsWaitPutawayVO> countQcQuantityByCond(List<String> list, Integer qcType);
	
	/**
	 * <p>@Title: 查询待上架废品商品列表
	 * <p>@Description: 查询待上架废品商品列表
	 */
	List<WhWmsWaitPutawayVO> findWaitPutawayWasteByCond(WhWmsWaitPutawayVO whWmsClearVO);
	
	/**
	 * These two methods take a WhWmsWaitPutawayVO as the filter but return WhWmsWaitPutaway model
	 * objects, not VOs.
	 */
	List<WhWmsWaitPutaway> getAllRemearkByCond(WhWmsWaitPutawayVO condition);
	
	List<WhWmsWaitPutaway> listWaitPutawayByCond(WhWmsWaitPutawayVO whWmsWaitPutaway);
	
}
