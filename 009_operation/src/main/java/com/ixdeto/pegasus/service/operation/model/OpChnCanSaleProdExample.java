/*
 * Builds conditions on the channel_code and product_id columns. Each method appends one condition
 * through addCriterion and returns the same Criteria, so a channel and a product filter can be
 * chained together.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpChnCanSaleProdExample extends BaseExample<OpChnCanSaleProdExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andChannelCodeEqualTo(String value) {
            addCriterion("channel_code =", value, "channelCode");
            return this;
        }

        public Criteria andProductIdEqualTo(Long value) {
            addCriterion("product_id =", value, "productId");
            return this;
        }

        /**
         * Takes a list so that many products are matched with one "in" condition instead of
         * separate queries.
         */
        public Criteria andProductIdIn(List<Long> value) {
            addCriterion("product_id in", value, "productId");
            return this;
        }
    }
}
