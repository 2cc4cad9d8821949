/*
 * Builds query conditions for independent accounting rows. Its single method limits channel_code
 * to a list and returns the same Criteria.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceIndependentAccountingExample extends BaseExample<OpFinanceIndependentAccountingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The list goes to addCriterion as one value together with the in operator.
         */
        public Criteria andChannelCodeIn(List<String> value) {
            addCriterion("channel_code in", value, "channelCode");
            return this;
        }
    }
}
