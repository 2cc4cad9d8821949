/*
 * Builds where clauses over member_point_event_record rows by member_id and event_type. Setting
 * both conditions in one Criteria selects one member's records of one event type. That matches the
 * two inputs of MemberPointEventRecordService.getPointEventRecordCount.
 */
package com.ixdeto.pegasus.component.member.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MemberPointEventRecordEntityExample extends BaseExample<MemberPointEventRecordEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMemberIdEqualTo(Integer value) {
            addCriterion("member_id =", value, "memberId");
            return this;
        }

        public Criteria andEventTypeEqualTo(Integer value) {
            addCriterion("event_type =", value, "eventType");
            return this;
        }
    }
}
