/*
 * Manages finance budget rows through OpFinanceBudgetMapper and rebuilds a reporting table of
 * purchase-order profit per year, month and cost center. Most methods delegate straight to the
 * mapper. inseretPo_poPlan selects POs for a month window, splits them by status 12, and gathers
 * order cost, expense and second-channel cost rows into maps keyed by PO id. Each order-cost row
 * is then merged with those maps, gross profits are computed, and rows are summed per year, month
 * and cost center before the table is truncated and refilled. getBigDecimal turns null amounts
 * into zero so the additions do not throw.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceBudgetCond;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceBudgetMapper;
import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import com.ixdeto.pegasus.service.operation.service.OpFinanceBudgetService;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceBudgetVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opFinanceBudgetService")
public class OpFinanceBudgetServiceImpl implements OpFinanceBudgetService {

    @Autowired
    private OpFinanceBudgetMapper opFinanceBudgetMapper;

    @Override
    public int addOrUpdateFinanceBudget(OpFinanceBudget record) {
        // A null id means a new row and is inserted; otherwise the row is updated; the mapper's
        // result is returned either way.
        return record.getId() == null ? opFinanceBudgetMapper.addFinanceBudget(record) : opFinanceBudgetMapper.updateFinanceBudget(record);
    }

    @Override
    public List<OpFinanceBudgetVO> queryFinanceBudgetVOListByParams(OpFinanceBudgetCond cond) {
        return opFinanceBudgetMapper.queryFinanceBudgetVOListByParams(cond);
    }

    @Override
    public void batchAddFinanceBudget(List<OpFinanceBudget> list) {
        opFinanceBudgetMapper.batchAddFinanceBudget(list);
    }

    @Override
    public List<OpFinanceBudgetVO> getBudgetListAndNameByParams(OpFinanceBudgetCond cond) {
        return opFinanceBudgetMapper.getBudgetListAndNameByParams(cond);
    }

    @Override
    public void inseretPo_poPlan(OpFinanceBudgetCond cond) {
        List<OpFinanceBudgetVO> list = new ArrayList<>();
        List<OpFinanceBudgetVO> voList = new ArrayList<>();
        // Without a budget month the query covers the current month and the two before it, built
        // below.
        if(cond.getBudgetMonth() == null){
            OpFinanceBudgetCond param = new OpFinanceBudgetCond();
            param.setCategoryId(cond.getCategoryId());
            String nowDay = DateUtil.format(new Date(), "yyyy-MM");
            String[] arr = nowDay.split("-");
            // The year comes from the condition when given, but the month is always the current
            // one.
            Integer nowYear = cond.getBudgetYear() != null ? cond.getBudgetYear() : Integer.parseInt(arr[0]);
            Integer nowMonth = Integer.parseInt(arr[1]);
            // Current month and the two months before it, as yyyy-MM
            List<String> year_month = new ArrayList<>();
            // January and February reach back into the previous year: month 1 of year Y gives
            // Y-01, (Y-1)-12, (Y-1)-11; month 2 gives Y-02, Y-01, (Y-1)-12.
            if(nowMonth == 1 || nowMonth == 2){
                year_month.add(nowYear + "-0" + nowMonth);
                if(nowMonth == 1){
                    year_month.add((nowYear - 1) + "-12");
                    year_month.add((nowYear - 1) + "-11");
                }else{
                    year_month.add(nowYear + "-01");
                    year_month.add((nowYear - 1) + "-12");
                }
            }else{
                // Months 3 to 12 stay in one year and are zero-padded to two digits: month 10
                // gives Y-10, Y-09, Y-08, and month 3 gives Y-03, Y-02, Y-01.
                year_month.add(nowYear + "-" + (nowMonth.toString().length() == 2 ? nowMonth : "0" + nowMonth));
                year_month.add(nowYear + "-" + (String.valueOf(nowMonth - 1).length() == 2 ? (nowMonth - 1) : "0" + (nowMonth - 1)));
                year_month.add(nowYear + "-" + (String.valueOf(nowMonth - 2).length() == 2 ? (nowMonth - 2) : "0" + (nowMonth - 2)));
            }
            param.setYear_month(year_month);
            voList = opFinanceBudgetMapper.getPoByParams(param);
        }else{
            // With a budget month set, the caller's condition is passed to the mapper unchanged.
            voList = opFinanceBudgetMapper.getPoByParams(cond);
        }

        // When no POs match, nothing below runs, including the truncate, so the reporting table
        // keeps its previous contents.
        if(CollectionUtils.isNotEmpty(voList)){
            Map<Integer,OpFinanceBudgetVO> poId_poMap = new HashMap<>();
            List<Integer> f_poId = new ArrayList<>();
            List<Integer> nf_poId = new ArrayList<>();
            List<Integer> all_poId = new ArrayList<>();
            for(OpFinanceBudgetVO vo :voList){
                // Rows are keyed by PO id; a repeated id keeps the last row seen.
                poId_poMap.put(vo.getPo_id(),vo);
                Integer status = vo.getPo_status();
                // Status 12 goes to one id list and every other status to the second; the two
                // lists drive different expense queries below.
                if(status==12){
                    f_poId.add(vo.getPo_id());
                }else{
                    nf_poId.add(vo.getPo_id());
                }
            }
            // The combined list holds the non-12 ids first, then the status-12 ids.
            all_poId.addAll(nf_poId);
            all_poId.addAll(f_poId);

            // Both id lists are set on the caller's condition before the order-cost query, and the
            // same condition is reused for the non-12 expense query.
            cond.setF_poId(f_poId);
            cond.setNf_poId(nf_poId);
            List<OpFinanceBudgetVO> voList2 = opFinanceBudgetMapper.getPo_order_costByParams(cond);
            List<OpFinanceBudgetVO> voList3 = new ArrayList<>();
            Map<Integer,OpFinanceBudgetVO> po_cost_Map = new HashMap<>(voList3.size());

            if(CollectionUtils.isNotEmpty(nf_poId)){
                voList3 = opFinanceBudgetMapper.getPo_order_expenseByParams(cond);
                for(OpFinanceBudgetVO vo :voList3){
                    // Expense total is the sum of three parts with nulls as zero, for example 10 +
                    // null + 5 = 15.
                    vo.setPo_expense_cost(getBigDecimal(vo.getPo_expense_cost_1()).add(getBigDecimal(vo.getPo_expense_cost_2())).add(getBigDecimal(vo.getPo_expense_cost_3())));
                    po_cost_Map.put(vo.getPo_id(),vo);
                }
            }
            if(CollectionUtils.isNotEmpty(f_poId)){
                // A fresh condition carrying only the status-12 ids replaces the caller's; their
                // expenses come from a different query but land in the same map, where a later put
                // for the same id wins.
                cond = new OpFinanceBudgetCond();
                cond.setF_poId(f_poId);
                voList3 = opFinanceBudgetMapper.getPop_po_order_expenseByParams(cond);
                for(OpFinanceBudgetVO vo :voList3){
                    vo.setPo_expense_cost(getBigDecimal(vo.getPo_expense_cost_1()).add(getBigDecimal(vo.getPo_expense_cost_2())).add(getBigDecimal(vo.getPo_expense_cost_3())));
                    po_cost_Map.put(vo.getPo_id(),vo);
                }
            }
            // Another fresh condition with all PO ids feeds the three queries that follow.
            cond = new OpFinanceBudgetCond();
            cond.setAll_poId(all_poId);
            List<OpFinanceBudgetVO> voList5 = opFinanceBudgetMapper.getPop_order_costByParams(cond);
            Map<Integer,OpFinanceBudgetVO> pop_cost_Map = new HashMap<>(voList3.size());
            for(OpFinanceBudgetVO vo :voList5){
                pop_cost_Map.put(vo.getPo_id(),vo);
            }
            // These rows supply cost parts 4 and 5, merged into the next loop by PO id.
            List<OpFinanceBudgetVO> voList6 = opFinanceBudgetMapper.getPop_order_expenseByParams(cond);
            Map<Integer,OpFinanceBudgetVO> pop_expense_Map = new HashMap<>(voList3.size());
            for(OpFinanceBudgetVO vo :voList6){
                pop_expense_Map.put(vo.getPo_id(),vo);
            }
            // Runs the same expense query as the status-12 branch, now over all ids; expense parts
            // 1 to 3 become cost parts 1 to 3 here.
            List<OpFinanceBudgetVO> voList7 = opFinanceBudgetMapper.getPop_po_order_expenseByParams(cond);
            Map<Integer,OpFinanceBudgetVO> po_pop_expense_Map = new HashMap<>();
            for(OpFinanceBudgetVO vo :voList7){
                OpFinanceBudgetVO thisVo = pop_expense_Map.get(vo.getPo_id());
                if(thisVo != null){
                    vo.setPop_order_cost_4(getBigDecimal(thisVo.getPop_order_cost_4()));
                    vo.setPop_order_cost_5(getBigDecimal(thisVo.getPop_order_cost_5()));
                }else{
                    vo.setPop_order_cost_4(BigDecimal.ZERO);
                    vo.setPop_order_cost_5(BigDecimal.ZERO);
                }
                vo.setPop_order_cost_1(getBigDecimal( vo.getPo_expense_cost_1()));
                vo.setPop_order_cost_2(getBigDecimal( vo.getPo_expense_cost_2()));
                vo.setPop_order_cost_3(getBigDecimal( vo.getPo_expense_cost_3()));
                // The cost total sums all five parts, for example 1 + 2 + 3 + 4 + 5 = 15.
                vo.setPop_order_cost_all(vo.getPop_order_cost_1().add(vo.getPop_order_cost_2()).add(vo.getPop_order_cost_3()).add(vo.getPop_order_cost_4()).add(vo.getPop_order_cost_5()));
                po_pop_expense_Map.put(vo.getPo_id(),vo);
            }
            Map<String,OpFinanceBudgetVO> map = new HashMap<>();
            // Only order-cost rows whose PO id was in the selected PO list are merged; other rows
            // are dropped.
            for(OpFinanceBudgetVO vo :voList2){
                Integer poId = vo.getPo_id();
                OpFinanceBudgetVO thisVo = poId_poMap.get(poId);
                if(thisVo != null){
                    OpFinanceBudgetVO po_cost = po_cost_Map.get(poId);
                    if (po_cost != null) {
                        vo.setPo_expense_cost(getBigDecimal(po_cost.getPo_expense_cost()));
                        vo.setPo_expense_cost_1(getBigDecimal( po_cost.getPo_expense_cost_1()));
                        vo.setPo_expense_cost_2(getBigDecimal( po_cost.getPo_expense_cost_2()));
                        vo.setPo_expense_cost_3(getBigDecimal( po_cost.getPo_expense_cost_3()));
                    }else{
                        vo.setPo_expense_cost(BigDecimal.ZERO);
                        vo.setPo_expense_cost_1(BigDecimal.ZERO);
                        vo.setPo_expense_cost_2(BigDecimal.ZERO);
                        vo.setPo_expense_cost_3(BigDecimal.ZERO);
                    }
                    // PO gross profit is sales minus order cost minus expense, for example 100 -
                    // 60 - 15 = 25; sales and order cost are used without a null guard, so the
                    // query must return them filled.
                    vo.setPo_gross_profit(vo.getPo_sales_amt().subtract(vo.getPo_order_cost()).subtract(vo.getPo_expense_cost()));

                    OpFinanceBudgetVO pop_cost = pop_cost_Map.get(poId);
                    if(pop_cost != null){
                        vo.setPop_order_cost(getBigDecimal(pop_cost.getPop_order_cost()));
                        vo.setPop_sales_amt(getBigDecimal( pop_cost.getPop_sales_amt()));
                    }else{
                        vo.setPop_order_cost(BigDecimal.ZERO);
                        vo.setPop_sales_amt(BigDecimal.ZERO);
                    }

                    OpFinanceBudgetVO pop_expense = po_pop_expense_Map.get(poId);
                    if(pop_expense != null){
                        vo.setPop_order_cost_1(getBigDecimal(pop_expense.getPop_order_cost_1()));
                        vo.setPop_order_cost_2(getBigDecimal(pop_expense.getPop_order_cost_2()));
                        vo.setPop_order_cost_3(getBigDecimal(pop_expense.getPop_order_cost_3()));
                        vo.setPop_order_cost_4(getBigDecimal(pop_expense.getPop_order_cost_4()));
                        vo.setPop_order_cost_5(getBigDecimal(pop_expense.getPop_order_cost_5()));
                        vo.setPop_order_cost_all(getBigDecimal(pop_expense.getPop_order_cost_all()));
                    }else{
                        vo.setPop_order_cost_1(BigDecimal.ZERO);
                        vo.setPop_order_cost_2(BigDecimal.ZERO);
                        vo.setPop_order_cost_3(BigDecimal.ZERO);
                        vo.setPop_order_cost_4(BigDecimal.ZERO);
                        vo.setPop_order_cost_5(BigDecimal.ZERO);
                        vo.setPop_order_cost_all(BigDecimal.ZERO);
                    }
                    // Second-channel gross profit is its sales minus its order cost minus the
                    // five-part cost total.
                    vo.setPop_gross_profit(vo.getPop_sales_amt().subtract(vo.getPop_order_cost()).subtract(vo.getPop_order_cost_all()));

                    // Rows group by the PO's year, month and cost center joined with underscores,
                    // such as "Y_M_C".
                    String key =thisVo.getYear()+"_"+thisVo.getMonth()+"_"+ thisVo.getPurchase_order_cost_center();
                    OpFinanceBudgetVO biVo = map.get(key);
                    // A later row for a group is added field by field into the first row stored
                    // for it.
                    if(biVo != null){
                        biVo.setPo_order_cost(vo.getPo_order_cost().add(biVo.getPo_order_cost()));
                        biVo.setPo_expense_cost(vo.getPo_expense_cost().add(biVo.getPo_expense_cost()));
                        biVo.setPo_expense_cost_1(vo.getPo_expense_cost_1().add(biVo.getPo_expense_cost_1()));
                        biVo.setPo_expense_cost_2(vo.getPo_expense_cost_2().add(biVo.getPo_expense_cost_2()));
                        biVo.setPo_expense_cost_3(vo.getPo_expense_cost_3().add(biVo.getPo_expense_cost_3()));
                        biVo.setPo_gross_profit(vo.getPo_gross_profit().add(biVo.getPo_gross_profit()));
                        biVo.setPo_sales_amt(vo.getPo_sales_amt().add(biVo.getPo_sales_amt()));

                        biVo.setPop_order_cost(vo.getPop_order_cost().add(biVo.getPop_order_cost()));
                        biVo.setPop_order_cost_all(vo.getPop_order_cost_all().add(biVo.getPop_order_cost_all()));
                        biVo.setPop_order_cost_1(vo.getPop_order_cost_1().add(biVo.getPop_order_cost_1()));
                        biVo.setPop_order_cost_2(vo.getPop_order_cost_2().add(biVo.getPop_order_cost_2()));
                        biVo.setPop_order_cost_3(vo.getPop_order_cost_3().add(biVo.getPop_order_cost_3()));
                        biVo.setPop_order_cost_4(vo.getPop_order_cost_4().add(biVo.getPop_order_cost_4()));
                        biVo.setPop_order_cost_5(vo.getPop_order_cost_5().add(biVo.getPop_order_cost_5()));
                        biVo.setPop_gross_profit(vo.getPop_gross_profit().add(biVo.getPop_gross_profit()));
                        biVo.setPop_sales_amt(vo.getPop_sales_amt().add(biVo.getPop_sales_amt()));
                        map.put(key,biVo);
                    }else{
                        // The first row for a group takes its grouping fields from the PO row so
                        // the inserted record carries them.
                        vo.setYear(thisVo.getYear());
                        vo.setMonth(thisVo.getMonth());
                        vo.setPurchase_order_cost_center(thisVo.getPurchase_order_cost_center());
                        map.put(key,vo);
                    }

                }
            }
            // Groups are collected in HashMap iteration order, so the insert order is not fixed.
            if(map.size() > 0){
                Set<String> keySet = map.keySet();
                for(String key : keySet){
                    list.add(map.get(key));
                }
            }
            // The table is emptied first; when no group was built the insert is skipped and the
            // table stays empty.
            opFinanceBudgetMapper.truncateBi_po_pop();
            if(CollectionUtils.isNotEmpty(list)) opFinanceBudgetMapper.insertBi_po_pop(list);
        }
    }

    private BigDecimal getBigDecimal(BigDecimal big) {
        if (big != null){
            return big;
        }else{
            // Null amounts become zero so every add and subtract above has a non-null operand.
            return new BigDecimal(0.000);
        }
    }
}
