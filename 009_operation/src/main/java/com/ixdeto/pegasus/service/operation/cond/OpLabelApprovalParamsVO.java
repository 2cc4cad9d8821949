/*
 * Carries one approval decision for a batch of labels: their ids, a comment, and whether they
 * pass.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.io.Serializable;
import java.util.List;

public class OpLabelApprovalParamsVO implements Serializable {

    private static final long serialVersionUID = 363247598365997190L;
    private List<Integer> labelIdList;
    private String approvalComments;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set; unboxing a null
     * into a boolean throws NullPointerException.
     */
    private Boolean  passed;
    public List<Integer> getLabelIdList() {
        return labelIdList;
    }
    public void setLabelIdList(List<Integer> labelIdList) {
        this.labelIdList = labelIdList;
    }
    public String getApprovalComments() {
        return approvalComments;
    }
    public void setApprovalComments(String approvalComments) {
        this.approvalComments = approvalComments;
    }
    public Boolean getPassed() {
        return passed;
    }
    public void setPassed(Boolean passed) {
        this.passed = passed;
    }
    
}
