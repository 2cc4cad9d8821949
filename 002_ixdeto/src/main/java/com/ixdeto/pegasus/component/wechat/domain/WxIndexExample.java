/*
 * Builds query filters for the WeChat index table. The base class's createCriteria calls the hook
 * below, and each and-method on Criteria adds one column condition and returns the same Criteria,
 * so calls can be chained.
 */
package com.ixdeto.pegasus.component.wechat.domain;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WxIndexExample extends BaseExample<WxIndexExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        // The base class calls this hook for each new Criteria.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            // Passes the SQL fragment, the value and the property name to the base class's
            // addCriterion.
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIndexTypeEqualTo(Integer value) {
            addCriterion("index_type =", value, "indexType");
            return this;
        }

        public Criteria andIsValidEqualTo(Boolean value) {
            addCriterion("is_valid =", value, "isValid");
            return this;
        }
    }
}
