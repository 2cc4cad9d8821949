/*
 * Query example for delivery rules. Its Criteria adds equality conditions on channel_code,
 * is_usable and num_iid, and an in-list on num_iid. Each adder returns the same criteria, so
 * conditions chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class TmallLiveDeliveryRuleExample extends BaseExample<TmallLiveDeliveryRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andChannelCodeEqualTo(String value) {
            addCriterion("channel_code =", value, "channelCode");
            return this;
        }

        public Criteria andIsUsableEqualTo(Boolean value) {
            addCriterion("is_usable =", value, "isUsable");
            return this;
        }

        /**
         * Matches a single numIid; andNumIidIn below covers several ids in one condition.
         */
        public Criteria andNumIidEqualTo(Long value) {
            addCriterion("num_iid =", value, "numIid");
            return this;
        }

        public Criteria andNumIidIn(List<Long> value) {
            addCriterion("num_iid in", value, "numIid");
            return this;
        }
    }
}
