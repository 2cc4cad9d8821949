/*
 * Declares the service contract for replenish rules and their housetype and blacklist child
 * entries. A rule can be paged, listed, or looked up by id or by physical-warehouse code, either
 * as a model or as a VO. Housetype and blacklist entries are listed by condition or by rule id and
 * deleted by rule id. replenishInfoGenerateByCond connects rules to replenish info by taking a
 * replenish info condition.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishRuleCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRule;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleBlacklistVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleHousetypeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleVO;

import java.util.List;

import page.Pagination;

public interface WhWmsReplenishRuleService {

	public Pagination<WhWmsReplenishRuleVO> pageWhWmsReplenishRuleVOByCond(WhWmsReplenishRuleCond ruleCond);

	public List<WhWmsReplenishRuleVO> listWhWmsReplenishRuleVOByCond(WhWmsReplenishRuleCond ruleCond);

	public List<WhWmsReplenishRule> listWhWmsReplenishRuleByCond(WhWmsReplenishRuleCond ruleCond);

	public WhWmsReplenishRule findWhWmsReplenishRuleById(Long id);

	/**
	 * Lookup by physical-warehouse code returns a single rule, not a list.
	 */
	public WhWmsReplenishRule findWhWmsReplenishRuleByPhyCode(String skuPhyWhCode);

	/**
	 * withHousetypes and withBlacklist are independent switches; the same pair appears on the
	 * phy-code VO lookup below.
	 */
	public WhWmsReplenishRuleVO findWhWmsReplenishRuleVOById(Long id, boolean withHousetypes,
			boolean withBlacklist);

	public WhWmsReplenishRuleVO findWhWmsReplenishRuleVOByPhyCode(String phyCode,
			boolean withHousetypes, boolean withBlacklist);

	/**
	 * Returns the VO rather than a boolean, unlike saveWhWmsReplenishRuleVO and
	 * updateWhWmsReplenishRuleVO below.
	 */
	public WhWmsReplenishRuleVO saveOrUpdateWhWmsReplenishRuleVO(WhWmsReplenishRuleVO ruleVO);

	public boolean saveWhWmsReplenishRuleVO(WhWmsReplenishRuleVO ruleVO);

	public boolean updateWhWmsReplenishRuleVO(WhWmsReplenishRuleVO ruleVO);

	public List<WhWmsReplenishRuleHousetypeVO> listWhWmsReplenishRuleHousetypeVOByCond(
			WhWmsReplenishRuleCond ruleCond);

	public List<WhWmsReplenishRuleHousetypeVO> listWhWmsReplenishRuleHousetypeVOByRuleId(
			Long ruleId);

	/**
	 * Housetype deletion is keyed only by rule id, matching the by-rule-id listing above it.
	 */
	public boolean deleteWhWmsReplenishRuleHousetypeByRuleId(Long ruleId);

	public List<WhWmsReplenishRuleBlacklistVO> listWhWmsReplenishRuleBlacklistVOByCond(
			WhWmsReplenishRuleCond ruleCond);

	public List<WhWmsReplenishRuleBlacklistVO> listWhWmsReplenishRuleBlacklistVOByRuleId(
			Long ruleId);

	/**
	 * Blacklist deletion is likewise keyed only by rule id.
	 */
	public boolean deleteWhWmsReplenishRuleBlacklistByRuleId(Long ruleId);

	/**
	 * Takes a rule condition and returns rule VOs.
	 */
	public List<WhWmsReplenishRuleVO> listPcsSkuVOsByCond(WhWmsReplenishRuleCond ruleCond);

	/**
	 * Takes a replenish info condition rather than a rule condition, returns a String, and signals
	 * failure through WarehouseException.
	 */
	public String replenishInfoGenerateByCond(WhWmsReplenishInfoCond infoCond) throws WarehouseException;
}
