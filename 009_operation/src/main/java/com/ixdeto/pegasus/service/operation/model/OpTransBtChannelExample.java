/*
 * Builds filters on the transfer columns: equality on operator name and status, LIKE on the three
 * code columns, and range tests on trans_time. Each call adds one condition to the same Criteria
 * and returns it for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;

public class OpTransBtChannelExample extends BaseExample<OpTransBtChannelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andApplyOperatorNameEqualTo(String value) {
            addCriterion("apply_operator_name =", value, "applyOperatorName");
            return this;
        }

        /**
         * The value is passed unchanged to LIKE, so the caller must add wildcards. "TB%" matches
         * codes starting with TB, while "TB" alone matches only the exact code.
         */
        public Criteria andCodeLike(String value) {
            addCriterion("code like", value, "code");
            return this;
        }

        public Criteria andSourceChannelCodeLike(String value) {
            addCriterion("source_channel_code like", value, "sourceChannelCode");
            return this;
        }

        public Criteria andTargetChannelCodeLike(String value) {
            addCriterion("target_channel_code like", value, "targetChannelCode");
            return this;
        }

        public Criteria andTransStatusEqualTo(Integer value) {
            addCriterion("trans_status =", value, "transStatus");
            return this;
        }

        /**
         * BETWEEN includes both ends, with value1 as the lower bound; if value1 is later than
         * value2, no row matches.
         */
        public Criteria andTransTimeBetween(Date value1, Date value2) {
            addCriterion("trans_time between", value1, value2, "transTime");
            return this;
        }

        public Criteria andTransTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("trans_time >=", value, "transTime");
            return this;
        }

        public Criteria andTransTimeLessThanOrEqualTo(Date value) {
            addCriterion("trans_time <=", value, "transTime");
            return this;
        }
    }
}
