/*
 * Builds WHERE conditions for approval_record queries: createCriteriaInternal supplies this
 * table's Criteria, and each and-method adds one equality on a column and returns the same
 * Criteria, so the calls can chain.
 */
package com.ixdeto.pegasus.component.coupon.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class ApprovalRecordEntityExample extends BaseExample<ApprovalRecordEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPendingIdEqualTo(Long value) {
            addCriterion("pending_id =", value, "pendingId");
            return this;
        }

        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
