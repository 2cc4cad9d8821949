/*
 * Query builder for red_envelope rows by id, bind id, member code or released count. Each method
 * adds one condition and returns the same Criteria, so calls chain.
 */
package com.ixdeto.pegasus.component.redenvelope.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class RedEnvelopeExample extends BaseExample<RedEnvelopeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            // The third argument names the RedEnvelope property that the value belongs to.
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andReleasedCountEqualTo(Integer value) {
            addCriterion("released_count =", value, "releasedCount");
            return this;
        }

        /**
         * Strict less-than: with value 3, rows with released_count 0, 1 or 2 match, and a row with
         * 3 does not.
         */
        public Criteria andReleasedCountLessThan(Integer value) {
            addCriterion("released_count <", value, "releasedCount");
            return this;
        }

        public Criteria andBindIdEqualTo(String value) {
            addCriterion("bind_id =", value, "bindId");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }
    }
}
