/*
 * Query condition for task-assignment lookups. It filters by a list of reference codes, a type
 * code and an operator id, besides the BaseQueryCond fields.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhWmsTaskAssignCond extends BaseQueryCond {

    /**
     * Holds several codes at once; it is stored as passed.
     */
    private List<String> referenceCodeList;

    /**
     * All three filters are boxed, so null can mean "not set".
     */
    private Integer type;

    private Long operatorId;

    public List<String> getReferenceCodeList() {
        return referenceCodeList;
    }

    public void setReferenceCodeList(List<String> referenceCodeList) {
        this.referenceCodeList = referenceCodeList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }
}
