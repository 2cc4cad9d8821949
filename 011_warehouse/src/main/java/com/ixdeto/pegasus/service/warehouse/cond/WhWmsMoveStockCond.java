/*
 * Adds a reference code list, null until set, to BaseQueryCond.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhWmsMoveStockCond extends BaseQueryCond {

    /**
     * The setter stores the caller's list itself, so later edits to that list show through the
     * getter.
     */
    private List<String> referenceCodeList;

    public List<String> getReferenceCodeList() {
        return referenceCodeList;
    }

    public void setReferenceCodeList(List<String> referenceCodeList) {
        this.referenceCodeList = referenceCodeList;
    }
}
