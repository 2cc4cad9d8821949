/*
 * MyBatis statements for SKU receiving standards and their rules. Standards are keyed by SKU code
 * for single reads and updates; rules have their own ids and are bound to a SKU code in bulk by
 * insertRuleBindings, and these bindings are deleted per SKU by deleteRuleBindings or per rule by
 * deleteRuleBindingsOfRule.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuReceiveStandardCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSkuReceiveStandardMapper {

	List<PcsSkuReceiveStandardVO> selectStandardsByCond(PcsSkuReceiveStandardCond cond);

	PcsSkuReceiveStandardVO selectStandardBySkuCode(String skuCode);

	int insertStandard(PcsSkuReceiveStandardVO standard);

	int updateStandardBySkuCode(PcsSkuReceiveStandardVO standard);

	int deleteRuleBindings(String skuCode);

	int insertRuleBindings(@Param("skuCode") String skuCode, @Param("ruleIds") List<Long> ruleIds);

	List<PcsSkuReceiveStandardRuleVO> selectAllRules();

	List<PcsSkuReceiveStandardRuleVO> selectRulesBySkuCode(String skuCode);

	PcsSkuReceiveStandardRuleVO selectRuleById(Long id);

	int insertRule(PcsSkuReceiveStandardRuleVO rule);

	int updateRule(PcsSkuReceiveStandardRuleVO rule);

	int deleteRule(Long id);

	int deleteRuleBindingsOfRule(Long ruleId);
}
