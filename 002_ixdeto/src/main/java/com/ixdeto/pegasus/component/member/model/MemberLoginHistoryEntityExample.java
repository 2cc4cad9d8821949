/*
 * Builds where clauses over member_login_history rows. Its single condition, andMemberIdEqualTo,
 * adds member_id = value and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.component.member.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MemberLoginHistoryEntityExample extends BaseExample<MemberLoginHistoryEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return this;
        }
    }
}
