/*
 * Maintains per-SKU receiving standards and the reusable rules they use. A standard is listed by
 * condition, fetched by SKU code, and saved through one createOrEdit method that covers both new
 * and existing entries. Rules have their own create, read, update and delete set, and
 * findSkuReceiveStandardRule returns the rules tied to one SKU.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuReceiveStandardCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;

import java.util.List;

public interface PcsSkuReceiveStandardService {
	

	public List<PcsSkuReceiveStandardVO> listSkuByCond(PcsSkuReceiveStandardCondVO condVO);
	
	public PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode);
	
	public boolean createOrEditSkuReceiveStandard(PcsSkuReceiveStandardVO vo);
	
	public List<PcsSkuReceiveStandardRuleVO> findAllReceiveStandardRule();

	public List<PcsSkuReceiveStandardRuleVO> findSkuReceiveStandardRule(String skuCode);
	
	public PcsSkuReceiveStandardRuleVO findReceiveStandardRuleVOById(Long ruleId);
	
	public boolean createReceiveStandardRule(PcsSkuReceiveStandardRuleVO ruleVO);
	
	public boolean updateReceiveStandardRule(PcsSkuReceiveStandardRuleVO ruleVO);
	
	public boolean deleteReceiveStandardRule(Long ruleId);
	
	
}
