/*
 * Reads and writes replenishment rules and their two child sets, house types and blacklist
 * entries. Every query except findVOById takes the same WhWmsReplenishRuleCond, so one condition
 * object can drive the rule reads and both child reads. Children are written in bulk from model
 * objects and read back as VOs.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishRuleCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleBlacklist;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleHousetype;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleBlacklistVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleHousetypeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Bulk inserts return the affected-row count; arguments reach the statements under the names id,
 * cond and list.
 */
public interface WhWmsReplenishRuleCustomMapper {
	/**
	 * 根据主键id查询
	 * 
	 * @param id
	 * @return
	 */
	WhWmsReplenishRuleVO findVOById(@Param("id") Long id);

	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhWmsReplenishRuleVO> listWhWmsReplenishRuleVOByCond(@Param("cond") WhWmsReplenishRuleCond cond);

	/**
	 * 根据条件查询数量
	 * 
	 * @param cond
	 * @return
	 */
	int countWhWmsReplenishRuleByCond(@Param("cond") WhWmsReplenishRuleCond cond);
	
	/**
	 * 根据条件查询
	 * @param cond
	 * @return
	 */
	List<WhWmsReplenishRuleHousetypeVO> listWhWmsReplenishRuleHousetypeVOByCond(@Param("cond") WhWmsReplenishRuleCond cond);
	
	/**
	 * 根据条件查询
	 * @param cond
	 * @return
	 */
	List<WhWmsReplenishRuleBlacklistVO> listWhWmsReplenishRuleBlacklistVOByCond(@Param("cond") WhWmsReplenishRuleCond cond);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	int batchInsertWhWmsReplenishRuleHousetype(@Param("list") List<WhWmsReplenishRuleHousetype> list);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	int batchInsertWhWmsReplenishRuleBlacklist(@Param("list") List<WhWmsReplenishRuleBlacklist> list);
	
	/**
	 * 根据条件查询型号
	 * @param cond
	 * @return
	 */
	List<WhWmsReplenishRuleVO> listPcsSkuVOsByCond(@Param("cond") WhWmsReplenishRuleCond cond);
}
