/*
 * Query-by-example builder for the allot difference detail table. Each Criteria method appends one
 * column condition through addCriterion and returns the same Criteria, so calls can be chained.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhAllotDiffDetailExample extends BaseExample<WhAllotDiffDetailExample.Criteria> {

    /**
     * Gives BaseExample the concrete Criteria type it builds.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andProcessTypeEqualTo(Integer value) {
            // The arguments are the SQL column with its operator, the value, and the property
            // name.
            addCriterion("process_type =", value, "processType");
            return this;
        }

        /**
         * Takes a Long, while andRefIdIn below takes a list of String values.
         */
        public Criteria andRefIdEqualTo(Long value) {
            addCriterion("ref_id =", value, "refId");
            return this;
        }

        public Criteria andRefIdIn(List<String> values) {
            // Adds an IN condition holding every element of the list.
            addCriterion("ref_id in", values, "refId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        public Criteria andSkuCodeIn(List<String> values) {
            // For example, a list of two codes yields "sku_code in" with those two values.
            addCriterion("sku_code in", values, "skuCode");
            return this;
        }

        public Criteria andWarehouseCodeEqualTo(String value) {
            addCriterion("warehouse_code =", value, "warehouseCode");
            return this;
        }
    }
}
