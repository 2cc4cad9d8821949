/*
 * Builds query conditions for express info rows. Its one added filter matches the cancel_flag
 * column by equality through addCriterion and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsExpressInfoExample extends BaseExample<WhWmsExpressInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCancelFlagEqualTo(Integer value) {
            addCriterion("cancel_flag =", value, "cancelFlag");
            return this;
        }
    }
}
