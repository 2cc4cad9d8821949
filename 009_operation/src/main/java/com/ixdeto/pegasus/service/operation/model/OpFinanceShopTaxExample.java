/*
 * Builds query conditions for shop tax rows by channel, year and month. Each method records its
 * condition through the inherited addCriterion and returns the same Criteria. Chaining channel,
 * year and month narrows the rows to one channel's period.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceShopTaxExample extends BaseExample<OpFinanceShopTaxExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Exact match on one channel. andChannelCodeIn accepts several channel codes at once.
         */
        public Criteria andChannelCodeEqualTo(String value) {
            addCriterion("channel_code =", value, "channelCode");
            return this;
        }

        public Criteria andChannelCodeIn(List<String> value) {
            addCriterion("channel_code in", value, "channelCode");
            return this;
        }

        /**
         * Compares month as text, so the caller's format must match the stored one: "3" will not
         * match "03".
         */
        public Criteria andMonthEqualTo(String value) {
            addCriterion("month =", value, "month");
            return this;
        }

        public Criteria andYearEqualTo(String value) {
            addCriterion("year =", value, "year");
            return this;
        }
    }
}
