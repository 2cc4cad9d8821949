/*
 * Builds wasted-record query conditions by warehouse_code and sku_code equality. Each method
 * appends one test through addCriterion and returns the same Criteria, so both tests can be
 * chained on one Criteria.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWastedRcdExample extends BaseExample<WhWastedRcdExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        public Criteria andWarehouseCodeEqualTo(String value) {
            addCriterion("warehouse_code =", value, "warehouseCode");
            return this;
        }
    }
}
