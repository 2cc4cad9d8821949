/*
 * Holds a status list and a physical-warehouse code list as filters on top of BaseQueryCond; both
 * are null until set.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhInventoryCond extends BaseQueryCond {

    /**
     * Kept by reference, so the caller's list is the one read back.
     */
    private List<Integer> statusList;

    private List<String> phyWhCodeList;

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public List<String> getPhyWhCodeList() {
        return phyWhCodeList;
    }

    public void setPhyWhCodeList(List<String> phyWhCodeList) {
        this.phyWhCodeList = phyWhCodeList;
    }
}
