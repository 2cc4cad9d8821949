/*
 * Builds query conditions for out-apply rows on out_apply_code and reference_code. Each method
 * hands a column fragment, the value and the property name to the base's addCriterion and returns
 * the same Criteria, so calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpBeastEbayOutApplyExample extends BaseExample<OpBeastEbayOutApplyExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOutApplyCodeEqualTo(String value) {
            addCriterion("out_apply_code =", value, "outApplyCode");
            return this;
        }

        /**
         * Matches any code in the given list, so a batch of codes can be fetched in one query
         * instead of one equality query per code.
         */
        public Criteria andOutApplyCodeIn(List<String> value) {
            addCriterion("out_apply_code in", value, "outApplyCode");
            return this;
        }

        public Criteria andReferenceCodeEqualTo(String value) {
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }
    }
}
