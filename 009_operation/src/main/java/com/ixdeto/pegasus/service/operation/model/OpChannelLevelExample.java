/*
 * Builds queries on channel level rows. Its single condition matches channel_code exactly and
 * returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpChannelLevelExample extends BaseExample<OpChannelLevelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andChannelCodeEqualTo(String value) {
            addCriterion("channel_code =", value, "channelCode");
            return this;
        }
    }
}
