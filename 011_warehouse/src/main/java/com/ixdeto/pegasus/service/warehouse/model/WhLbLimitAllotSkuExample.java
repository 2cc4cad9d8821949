/*
 * Builds query conditions with one column method. andLimitDateEqualTo matches limit_date by exact
 * string equality and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhLbLimitAllotSkuExample extends BaseExample<WhLbLimitAllotSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andLimitDateEqualTo(String value) {
            addCriterion("limit_date =", value, "limitDate");
            return this;
        }
    }
}
