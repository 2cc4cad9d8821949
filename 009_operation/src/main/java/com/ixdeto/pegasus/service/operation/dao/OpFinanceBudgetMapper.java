/*
 * Declares the MyBatis mapper for finance budget rows, which uses no example classes. It offers
 * single and batch insert, an update, several condition-driven VO queries that share one cond
 * type, and two statements named for Bi_po_pop.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpFinanceBudgetCond;
import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceBudgetVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceBudgetMapper {
    int addFinanceBudget(OpFinanceBudget record);

    /**
     * Declared void, so the batch insert discards the row count and callers cannot check how many
     * rows went in.
     */
    void batchAddFinanceBudget(List<OpFinanceBudget> list);

    int updateFinanceBudget(OpFinanceBudget record);

    List<OpFinanceBudgetVO> queryFinanceBudgetVOListByParams(@Param("cond") OpFinanceBudgetCond cond);
    
    List<OpFinanceBudgetVO> getBudgetListAndNameByParams(@Param("cond") OpFinanceBudgetCond cond);

    List<OpFinanceBudgetVO> getPoByParams(@Param("cond") OpFinanceBudgetCond cond);

    List<OpFinanceBudgetVO> getPo_order_costByParams(@Param("cond") OpFinanceBudgetCond cond);

    List<OpFinanceBudgetVO> getPop_order_costByParams(@Param("cond") OpFinanceBudgetCond cond);

    List<OpFinanceBudgetVO> getPo_order_expenseByParams(@Param("cond") OpFinanceBudgetCond cond);

    List<OpFinanceBudgetVO> getPop_po_order_expenseByParams(@Param("cond") OpFinanceBudgetCond cond);

    List<OpFinanceBudgetVO> getPop_order_expenseByParams(@Param("cond") OpFinanceBudgetCond cond);

    /**
     * Returns nothing. insertBi_po_pop takes the same OpFinanceBudgetVO type that the
     * get...ByParams queries return.
     */
    void truncateBi_po_pop();

    void insertBi_po_pop(List<OpFinanceBudgetVO> list);
}
