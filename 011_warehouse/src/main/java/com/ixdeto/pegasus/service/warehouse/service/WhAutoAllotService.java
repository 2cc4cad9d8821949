/*
 * Declares automatic transfer work. This covers saving and reading rules with their excluded
 * categories, and running transfers for a warehouse manually, on a schedule or for the online
 * case. It also covers paging through run records, whose details can be inspected and which can
 * then be confirmed or cancelled by record id. Rules are found by name, with historical lookup
 * also filtering by a short rule type.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.service.warehouse.cond.WhAutoAllotCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRuleVO;

import java.util.List;
import java.util.Set;

public interface WhAutoAllotService {
	int saveAutoAllotRule(WhAutoAllotRuleVO ruleVo) throws Exception;

	/**
	 * Historical rules filter by name and a short type, while findCurrentRule below looks up by
	 * name only.
	 */
	List<WhAutoAllotRuleVO> findHisRules(String ruleName, short ruleType);

	/**
	 * Both exclusion lookups are keyed by the Integer rule id.
	 */
	List<WhAutoAllotExcludeCategory> findExcludeCategorysByRuleId(Integer ruleId);

	List<WhAutoAllotCallbackExcludeCategory> findCallbackExcludeCategorysByRuleId(Integer ruleId);

	/**
	 * This is the manual counterpart to the scheduled run below; it takes an operator and a flag
	 * that the scheduled variant does not expose.
	 */
	void executeAutoAllot(Long warehouseId, String operator, boolean autoUpdateWms) throws Exception;

	/**
	 * 定时自动调拨
	 *
	 * @param warehouseId
	 */
	void cronExecuteAutoAllot(Long warehouseId) throws Exception;


	/**
	 * 线上自动调拨--权益家 从注册库--其它仓  --到虚拟包已无需执行
	 * @param warehouseId
	 * @param taobao
	 */
	void executeAutoAllotOnline(Long warehouseId,boolean taobao) throws Exception;

	/**
	 * 查询某个指定的设置
	 *
	 * @param ruleName
	 * @param withDetail
	 * @return
	 */
	WhAutoAllotRuleVO findCurrentRule(String ruleName, boolean withDetail);

	/**
	 * The online variant takes no rule name, only whether to load detail.
	 */
	WhAutoAllotRuleVO findCurrentRuleOnline(boolean withDetail);

	/**
	 * 分页查询自动调拨记录
	 *
	 * @param cond
	 */
	PageInfo<WhAutoAllotRecordVO> findAutoAllotRecords(WhAutoAllotCond cond);

	/**
	 * Returns the detail lines for one run record, keyed by the same Integer record id that
	 * confirm and cancel take.
	 */
	List<WhAutoAllotRecordDetailVO> findDetailByRecordId(Integer recordId);

	/**
	 * Confirm and cancel both return a Set of Strings, so repeated values collapse into one entry.
	 */
	Set<String> confirmExecuteAutoAllot(Integer recordId) throws Exception;

	/**
	 * Counterpart of confirm for the same record id, and it may throw.
	 */
	Set<String> cancleExecuteAutoAllot(Integer recordId) throws Exception;

	/**
	 * 查询商品是否需要自动调拨，返回bundle的集合
	 * @param skuCodes
	 * @param channelCode
	 * @return
	 */
	List<String> checkWhetherNeedAutoAllot(List<String> skuCodes, String channelCode);

	/**
	 * 自动调拨：限时特卖限购商品直升情况
	 */
	void autoAllotForLbLimitSale();


}
