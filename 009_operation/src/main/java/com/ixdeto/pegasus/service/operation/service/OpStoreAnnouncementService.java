/*
 * Declares store announcement operations: condition queries, plain or paginated, a read by id,
 * save, delete, publish and cancel.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpStoreAnnouncementCond;
import com.ixdeto.pegasus.service.operation.vo.OpStoreAnnouncementVO;

import java.util.List;

public interface OpStoreAnnouncementService {

	/**
	 * Both finders take OpStoreAnnouncementCond. One returns the full list and the other a
	 * Pagination page.
	 */
	List<OpStoreAnnouncementVO> findByCond(OpStoreAnnouncementCond cond);
	
	Pagination<OpStoreAnnouncementVO> findByCondPage(OpStoreAnnouncementCond cond);
	
	OpStoreAnnouncementVO findById(Long id);
	
	Long save(OpStoreAnnouncementVO vo);
	
	boolean delete(Long id);
	
	/**
	 * Only publish takes a userId as well as the announcement id.
	 */
	boolean publish(Long id, Long userId);
	
	boolean cancel(Long id);
	
	
}
