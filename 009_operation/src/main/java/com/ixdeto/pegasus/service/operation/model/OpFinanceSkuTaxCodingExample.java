/*
 * Builds query conditions for SKU tax coding rows: SKU codes in a list, or an exact tax coding id.
 * Each method returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceSkuTaxCodingExample extends BaseExample<OpFinanceSkuTaxCodingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSkuCodeIn(List<String> value) {
            addCriterion("sku_code in", value, "skuCode");
            return this;
        }

        /**
         * Integer equality on tax_coding_id. Passing a Long will not compile here.
         */
        public Criteria andTaxCodingIdEqualTo(Integer value) {
            addCriterion("tax_coding_id =", value, "taxCodingId");
            return this;
        }
    }
}
