/*
 * Declares receive-rule operations: lookup by id with a lazy flag, condition queries, add and
 * update for one rule or a list, and delete by id, each write reporting success as a boolean.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsReceiveRuleCond;
import com.ixdeto.pegasus.merchandise.vo.PcsReceiveRuleVO;

import java.util.List;

public interface McPcsReceiveRuleService {

	PcsReceiveRuleVO findById(Long id, boolean lazy);
	
	List<PcsReceiveRuleVO> findByCond(PcsReceiveRuleCond cond);
	
	boolean add(PcsReceiveRuleVO vo);
	
	boolean add(List<PcsReceiveRuleVO> vo);
	
	boolean update(PcsReceiveRuleVO vo);
	
	boolean update(List<PcsReceiveRuleVO> vos);
	
	boolean del(Long id);
}
