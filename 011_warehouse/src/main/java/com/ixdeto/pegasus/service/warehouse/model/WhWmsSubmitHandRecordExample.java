/*
 * Query conditions for hand-submitted records, built on BaseExample; its Criteria can filter by
 * status.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsSubmitHandRecordExample extends BaseExample<WhWmsSubmitHandRecordExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Adds an equality test on the status column and returns this, so calls can chain.
         */
        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }
    }
}
