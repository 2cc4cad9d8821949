/*
 * Builds filters for customer proxy queries on BaseExample. Each Criteria method adds one
 * condition made from a column fragment, the value and the Java property name. It then returns
 * itself, so tests on id, customer, code, names and status can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MktGroupCustomerProxyExample extends BaseExample<MktGroupCustomerProxyExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The three like tests pass the value on unchanged and add no wildcard characters, so
         * callers wanting partial matches must include them.
         */
        public Criteria andCodeLike(String value) {
            addCriterion("code like", value, "code");
            return this;
        }

        public Criteria andCustomerIdEqualTo(Long value) {
            addCriterion("customer_id =", value, "customerId");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andNamecnLike(String value) {
            addCriterion("namecn like", value, "namecn");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }
    }
}
