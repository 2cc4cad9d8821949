/*
 * Declares maintenance and queries of finance budget entries: a single add-or-update returning an
 * int, a batch add with no result, condition-based queries returning OpFinanceBudgetVO lists, and
 * an import driven by a condition object.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpFinanceBudgetCond;
import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceBudgetVO;

import java.util.List;

/**
 * The batch add returns void, so unlike the single add it gives callers no count back.
 */
public interface OpFinanceBudgetService {

	/**
	 * @param financeBudget
	 * @return
	 */
	int addOrUpdateFinanceBudget(OpFinanceBudget financeBudget);

	/**
	 * @param financeBudgets
	 */
	void batchAddFinanceBudget(List<OpFinanceBudget> financeBudgets);
	
	/**
	 * @param cond
	 * @return
	 */
	List<OpFinanceBudgetVO> queryFinanceBudgetVOListByParams(OpFinanceBudgetCond cond);
	
	/**
	 * 获取科目列表（包括当前parentId下所有父类及本身）
	 * @param cond
	 * @return
	 */
	List<OpFinanceBudgetVO> getBudgetListAndNameByParams(OpFinanceBudgetCond cond);
	
	/**
	 * 手动导入科目功能
	 * @param cond
	 */
	void inseretPo_poPlan (OpFinanceBudgetCond cond);
	
}
