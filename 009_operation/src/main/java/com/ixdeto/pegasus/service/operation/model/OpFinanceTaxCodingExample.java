/*
 * Builds query conditions on the tax coding code column. A single code uses equality, and a list
 * uses in. Both methods return the same Criteria.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceTaxCodingExample extends BaseExample<OpFinanceTaxCodingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Exact string match. Codes differing in case or surrounding spaces will not match.
         */
        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCodeIn(List<String> value) {
            addCriterion("code in", value, "code");
            return this;
        }
    }
}
