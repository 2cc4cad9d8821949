/*
 * Builds command-check query conditions by equality on bar code, cancel flag, command code,
 * material flag, SKU code and SKU status. Each method appends one test through addCriterion and
 * returns the same Criteria, so a lookup such as
 * andCommandCodeEqualTo(c).andSkuCodeEqualTo(s).andCancelFlagEqualTo(f) is one chained expression.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsCommandCheckExample extends BaseExample<WhWmsCommandCheckExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBarCodeEqualTo(String value) {
            addCriterion("bar_code =", value, "barCode");
            return this;
        }

        /**
         * Compares the flag as an Integer, so callers pass the numeric value they store.
         */
        public Criteria andCancelFlagEqualTo(Integer value) {
            addCriterion("cancel_flag =", value, "cancelFlag");
            return this;
        }

        public Criteria andCommandCodeEqualTo(String value) {
            addCriterion("command_code =", value, "commandCode");
            return this;
        }

        public Criteria andIsMaterialEqualTo(Integer value) {
            addCriterion("is_material =", value, "isMaterial");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        public Criteria andSkuStatusEqualTo(Integer value) {
            addCriterion("sku_status =", value, "skuStatus");
            return this;
        }
    }
}
