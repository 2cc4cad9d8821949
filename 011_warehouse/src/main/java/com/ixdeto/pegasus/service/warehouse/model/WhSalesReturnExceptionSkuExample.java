/*
 * Builds query conditions for sales-return exception SKU rows by id, refId or skuCode. Each
 * Criteria method appends one test through addCriterion and returns the same Criteria, so tests
 * chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhSalesReturnExceptionSkuExample extends BaseExample<WhSalesReturnExceptionSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * Passes the list on without checking it, so whatever handling null or empty lists get is
         * left to addCriterion.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        /**
         * Matches one refId. Chaining andSkuCodeEqualTo after it narrows the result to one SKU
         * code.
         */
        public Criteria andRefIdEqualTo(Long value) {
            addCriterion("ref_id =", value, "refId");
            return this;
        }

        public Criteria andRefIdIn(List<String> values) {
            addCriterion("ref_id in", values, "refId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
