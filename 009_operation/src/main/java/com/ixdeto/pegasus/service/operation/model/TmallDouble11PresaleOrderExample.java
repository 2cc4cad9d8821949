/*
 * Query example for presale orders whose only added condition matches buyer nicks against a list.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class TmallDouble11PresaleOrderExample extends BaseExample<TmallDouble11PresaleOrderExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Chainable: returns the same criteria so more conditions can follow.
         */
        public Criteria andBuyerNickIn(List<String> value) {
            addCriterion("buyer_nick in", value, "buyerNick");
            return this;
        }
    }
}
