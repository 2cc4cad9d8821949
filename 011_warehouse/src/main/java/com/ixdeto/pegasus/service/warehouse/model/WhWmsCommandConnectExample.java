/*
 * Builds query conditions for command-connect rows. It offers equality tests on cancel flag,
 * command code and connect id, and list-membership tests on command code, connect id and id. Each
 * method appends one test through addCriterion and returns the same Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsCommandConnectExample extends BaseExample<WhWmsCommandConnectExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCancelFlagEqualTo(Integer value) {
            addCriterion("cancel_flag =", value, "cancelFlag");
            return this;
        }

        public Criteria andCommandCodeEqualTo(String value) {
            addCriterion("command_code =", value, "commandCode");
            return this;
        }

        /**
         * Matches rows whose command code is any of the given values. The list is passed on
         * without a null or empty check.
         */
        public Criteria andCommandCodeIn(List<String> values) {
            addCriterion("command_code in", values, "commandCode");
            return this;
        }

        public Criteria andConnectIdEqualTo(Long value) {
            addCriterion("connect_id =", value, "connectId");
            return this;
        }

        public Criteria andConnectIdIn(List<Long> values) {
            addCriterion("connect_id in", values, "connectId");
            return this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }
    }
}
