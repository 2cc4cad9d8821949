/*
 * Builds where clauses over member_address rows. It chains conditions on owner_id, is_default and
 * id, each added with addCriterion into one Criteria that is returned for further calls.
 */
package com.ixdeto.pegasus.component.member.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MemberAddressEntityExample extends BaseExample<MemberAddressEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOwnerIdEqualTo(Long value) {
            addCriterion("owner_id =", value, "ownerId");
            return this;
        }

        public Criteria andIsDefaultEqualTo(Boolean value) {
            addCriterion("is_default =", value, "isDefault");
            return this;
        }

        /**
         * An inequality on id lets one Criteria pick an owner's other addresses. For example,
         * owner 7 with is_default true and id not 12 finds owner 7's other default rows besides
         * row 12.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return this;
        }
    }
}
