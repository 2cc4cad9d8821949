/*
 * Query criteria for channel_product rows, filtering by channel code and by shelf flag.
 */
package com.ixdeto.pegasus.component.channel.product.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class ChannelProductEntityExample extends BaseExample<ChannelProductEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andChannelCodeEqualTo(String value) {
            // Each and-method adds one condition and returns this, so chained calls build an AND
            // of conditions.
            addCriterion("channel_code =", value, "channelCode");
            return this;
        }

        public Criteria andOnShelfEqualTo(Integer value) {
            addCriterion("on_shelf =", value, "onShelf");
            return this;
        }
    }
}
