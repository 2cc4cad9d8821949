/*
 * Builds query conditions for short-record rows: createCriteriaInternal supplies the Criteria, and
 * each of its methods adds one condition on command_code or sku_code through the inherited
 * addCriterion, then returns the same Criteria so that calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsCommandShortRecordExample extends BaseExample<WhWmsCommandShortRecordExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCommandCodeEqualTo(String value) {
            addCriterion("command_code =", value, "commandCode");
            return this;
        }

        /**
         * Passes the whole list as one IN condition, together with the column text and the
         * property name commandCode, to addCriterion unchanged.
         */
        public Criteria andCommandCodeIn(List<String> values) {
            addCriterion("command_code in", values, "commandCode");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
