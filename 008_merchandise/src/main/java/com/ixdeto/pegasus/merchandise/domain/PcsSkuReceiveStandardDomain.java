package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuReceiveStandardCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;

import java.util.List;

/**
 * The standards goods of a SKU are checked against on receipt, and the rules they are made of.
 */
public interface PcsSkuReceiveStandardDomain {

	List<PcsSkuReceiveStandardVO> listSkuByCond(PcsSkuReceiveStandardCond cond);

	PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode);

	/**
	 * With lazy only the standard itself, without its rules.
	 */
	PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode, boolean lazy);

	boolean createOrEditSkuReceiveStandard(PcsSkuReceiveStandardVO standard);

	boolean saveReceiveStandardBySkuCode(List<PcsSkuReceiveStandardVO> standards);

	List<PcsSkuReceiveStandardRuleVO> findAllReceiveStandardRule();

	List<PcsSkuReceiveStandardRuleVO> findSkuReceiveStandardRule(String skuCode);

	PcsSkuReceiveStandardRuleVO findReceiveStandardRuleVOById(Long id);

	boolean createReceiveStandardRule(PcsSkuReceiveStandardRuleVO rule);

	boolean updateReceiveStandardRule(PcsSkuReceiveStandardRuleVO rule);

	boolean deleteReceiveStandardRule(Long id);
}
