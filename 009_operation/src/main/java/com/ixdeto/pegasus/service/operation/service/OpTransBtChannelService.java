/*
 * Declares CRUD, condition and code lookups, a sync and an approval for OpTransBtChannelVO
 * records. Create, update and approve carry @Transactional.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpTransBtChannelCond;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChannelVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpTransBtChannelService {
	/**
	 * Under Spring's transaction proxying this write runs in one transaction that rolls back on a
	 * runtime exception.
	 */
	@Transactional
	boolean create(OpTransBtChannelVO vo);
	
	@Transactional
	boolean update(OpTransBtChannelVO vo);
	
	boolean deleteById(Long id);
	
	List<OpTransBtChannelVO> findByCond(OpTransBtChannelCond cond);
	
	OpTransBtChannelVO findByCode(String code);
	
	OpTransBtChannelVO findById(Long id);
	
	void synTransChn() throws Exception;
	
	/**
	 * approve and synTransChn declare checked Exception. By Spring's default rules, a checked
	 * exception does not by itself mark the transaction for rollback.
	 */
	@Transactional
	boolean approve(long id,int type) throws Exception;
}
