/*
 * Builds query conditions for express trace rows through a chainable Criteria. Each method passes
 * a column-and-operator fragment and a value to the inherited addCriterion and returns the same
 * Criteria. Filtering is on the express number, the express type and the scan value.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpExpressTraceExample extends BaseExample<OpExpressTraceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andExpressNoEqualTo(String value) {
            addCriterion("express_no =", value, "expressNo");
            return this;
        }

        public Criteria andExpressNoIn(List<String> value) {
            addCriterion("express_no in", value, "expressNo");
            return this;
        }

        public Criteria andExpressTypeEqualTo(Integer value) {
            addCriterion("express_type =", value, "expressType");
            return this;
        }

        /**
         * Equality on scan, so only an exact string match qualifies. Text that differs by any
         * character does not match.
         */
        public Criteria andScanEqualTo(String value) {
            addCriterion("scan =", value, "scan");
            return this;
        }
    }
}
