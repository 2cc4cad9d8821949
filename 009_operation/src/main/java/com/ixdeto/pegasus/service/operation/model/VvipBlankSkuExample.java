/*
 * Query example for these SKU rows, with one added equality condition.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class VvipBlankSkuExample extends BaseExample<VvipBlankSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Adds sku_code = value and returns this criteria so further calls chain.
         */
        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
