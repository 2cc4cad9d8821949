/*
 * Builds where clauses over member rows. andIdIn adds an id in condition over a list, while
 * andVerifiedMobileEqualTo and andCodeEqualTo add equality tests. Each method returns the same
 * Criteria, so the conditions chain.
 */
package com.ixdeto.pegasus.component.member.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class MemberEntityExample extends BaseExample<MemberEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The whole list goes in as one criterion value, so three ids give one id in condition
         * rather than three separate ones.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andVerifiedMobileEqualTo(String value) {
            addCriterion("verified_mobile =", value, "verifiedMobile");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }
    }
}
