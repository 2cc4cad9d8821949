/*
 * Builds where clauses over member_point rows. andMemberCodeEqualTo adds member_code = value,
 * which selects a member's point rows by code, and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.component.member.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MemberPointEntityExample extends BaseExample<MemberPointEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }
    }
}
