/*
 * Query example for presale SKUs, with one added condition on tsdr_id.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class TmallDouble11PresaleSkuExample extends BaseExample<TmallDouble11PresaleSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Adds tsdr_id = value and returns this criteria for chaining.
         */
        public Criteria andTsdrIdEqualTo(Integer value) {
            addCriterion("tsdr_id =", value, "tsdrId");
            return this;
        }
    }
}
