/*
 * Builds filters for order drafts on BaseExample; its Criteria matches drafts by exact contract
 * code and by creating operator id, and because each method returns itself both tests can be
 * chained in one call sequence.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MktGroupOrderAddDraftExample extends BaseExample<MktGroupOrderAddDraftExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andContractCodeEqualTo(String value) {
            addCriterion("contract_code =", value, "contractCode");
            return this;
        }

        public Criteria andCreateOperatorIdEqualTo(Long value) {
            addCriterion("create_operator_id =", value, "createOperatorId");
            return this;
        }
    }
}
