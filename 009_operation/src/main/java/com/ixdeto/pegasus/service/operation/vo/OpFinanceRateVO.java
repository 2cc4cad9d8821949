/*
 * Extends the finance-rate model with a list of OpFinanceRate entries and a list of Integer ids,
 * which are carried next to the inherited single-rate fields.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;
import java.util.List;

public class OpFinanceRateVO extends OpFinanceRate {
    private List<OpFinanceRate> financeRateList;
    /**
     * The list is stored and returned by reference and is null until set, and any duplicates or
     * null ids in it are kept as given.
     */
    private List<Integer> waitDelIds;

    public List<OpFinanceRate> getFinanceRateList() {
        return financeRateList;
    }

    public void setFinanceRateList(List<OpFinanceRate> financeRateList) {
        this.financeRateList = financeRateList;
    }

    public List<Integer> getWaitDelIds() {
        return waitDelIds;
    }

    public void setWaitDelIds(List<Integer> waitDelIds) {
        this.waitDelIds = waitDelIds;
    }
}
