/*
 * Assembles filters over fund-back rows: each Criteria method appends one equality condition on
 * back_status, reference_type or return_request_id and returns the same Criteria so calls can
 * chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpReturnSkuFundBackExample extends BaseExample<OpReturnSkuFundBackExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBackStatusEqualTo(Integer value) {
            addCriterion("back_status =", value, "backStatus");
            return this;
        }

        public Criteria andReferenceTypeEqualTo(Integer value) {
            addCriterion("reference_type =", value, "referenceType");
            return this;
        }

        public Criteria andReturnRequestIdEqualTo(Long value) {
            addCriterion("return_request_id =", value, "returnRequestId");
            return this;
        }
    }
}
