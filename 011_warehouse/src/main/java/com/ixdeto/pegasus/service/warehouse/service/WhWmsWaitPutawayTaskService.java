/*
 * Declares operations on putaway tasks: transactional create and update, lookup by id, and task
 * counts for an input task code. It also covers paged and unpaged searches by an example VO,
 * running a putaway for a user, and validating a target shelf code for a SKU.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPutawayExcuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayTaskVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

public interface WhWmsWaitPutawayTaskService{


	@Transactional
	WhWmsWaitPutawayTaskVO create(WhWmsWaitPutawayTaskVO whWmsWaitPutawayTaskVO);

	@Transactional
	Boolean update(WhWmsWaitPutawayTaskVO whWmsWaitPutawayTaskVO);

	WhWmsWaitPutawayTaskVO findById(Long id);
	
	List<WhCountVO> countPutawayTask(String wmsInputTaskCode);
	
	Pagination<WhWmsWaitPutawayTaskVO> findPutawayTaskList(WhWmsWaitPutawayTaskVO whWmsWaitPutawayTaskVO);
	
	List<WhWmsWaitPutawayTaskVO> findWhWmsWaitPutawayTaskVOList(WhWmsWaitPutawayTaskVO whWmsWaitPutawayTaskVO);

	/**
	 * Declares a checked Exception, so callers must handle it. Under Spring's default rules, a
	 * checked exception does not trigger rollback of this transaction.
	 */
	@Transactional
	boolean putawayTaskExcu(WhWmsPutawayExcuVO reqVO, Long userId) throws Exception;
	
	boolean targetShelvesCodeCheck(String skuCode, String targetShelvesCode, boolean isSingle);

}
