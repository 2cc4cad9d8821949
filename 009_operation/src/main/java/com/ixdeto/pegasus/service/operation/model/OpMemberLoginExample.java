/*
 * Builds login queries on login_id, login_type, member_id and union_id. Each Criteria method
 * passes a column with its operator, the value and the property name to addCriterion, then returns
 * the same Criteria so conditions chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpMemberLoginExample extends BaseExample<OpMemberLoginExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andLoginIdEqualTo(String value) {
            addCriterion("login_id =", value, "loginId");
            return this;
        }

        /**
         * The pattern is passed through as given, so matching on a prefix needs a trailing % in
         * the value.
         */
        public Criteria andLoginIdLike(String value) {
            addCriterion("login_id like", value, "loginId");
            return this;
        }

        public Criteria andLoginTypeEqualTo(Integer value) {
            addCriterion("login_type =", value, "loginType");
            return this;
        }

        /**
         * For example, a list of LOGIN_TYPE_WEIXIN and LOGIN_TYPE_WEIBO selects login types 3 and
         * 4.
         */
        public Criteria andLoginTypeIn(List<Integer> value) {
            addCriterion("login_type in", value, "loginType");
            return this;
        }

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return this;
        }

        public Criteria andMemberIdNotEqualTo(Long value) {
            addCriterion("member_id <>", value, "memberId");
            return this;
        }

        public Criteria andUnionIdEqualTo(String value) {
            addCriterion("union_id =", value, "unionId");
            return this;
        }
    }
}
