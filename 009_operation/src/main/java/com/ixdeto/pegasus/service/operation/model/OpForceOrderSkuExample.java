/*
 * Query-condition object built on BaseExample whose Criteria declares a single condition, equality
 * on order_config_id. It returns the same Criteria for chaining, which matches the orderConfigId
 * field of OpForceOrderSku.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpForceOrderSkuExample extends BaseExample<OpForceOrderSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOrderConfigIdEqualTo(Long value) {
            addCriterion("order_config_id =", value, "orderConfigId");
            return this;
        }
    }
}
