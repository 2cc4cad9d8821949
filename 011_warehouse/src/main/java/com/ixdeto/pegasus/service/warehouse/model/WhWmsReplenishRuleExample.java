/*
 * Builds replenish-rule queries. Its one added filter selects rules for a single physical
 * warehouse by exact physical_warehouse_code and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsReplenishRuleExample extends BaseExample<WhWmsReplenishRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }
    }
}
