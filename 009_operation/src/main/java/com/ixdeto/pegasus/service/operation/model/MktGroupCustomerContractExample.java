/*
 * Builds filters for customer contract queries on BaseExample; its Criteria adds equality and like
 * tests on text columns and an equality test on customer_id, each returning itself so calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MktGroupCustomerContractExample extends BaseExample<MktGroupCustomerContractExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        /**
         * The value is handed on unchanged and this method adds no wildcard characters, so partial
         * matches need them in the value itself.
         */
        public Criteria andCodeLike(String value) {
            addCriterion("code like", value, "code");
            return this;
        }

        public Criteria andCustomerIdEqualTo(Long value) {
            addCriterion("customer_id =", value, "customerId");
            return this;
        }

        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }
    }
}
