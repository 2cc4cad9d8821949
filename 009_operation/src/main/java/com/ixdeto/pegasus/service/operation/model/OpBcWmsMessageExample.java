/*
 * Builds filters for these messages on BaseExample; its Criteria tests the inbound number, the
 * operation status and the unusual flag for equality, and each method returns itself so conditions
 * chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpBcWmsMessageExample extends BaseExample<OpBcWmsMessageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andInboundNumEqualTo(Integer value) {
            addCriterion("inbound_num =", value, "inboundNum");
            return this;
        }

        /**
         * The column text operat_status and the property string keep the field's spelling, so
         * renaming the property means changing both strings.
         */
        public Criteria andOperatStatusEqualTo(Integer value) {
            addCriterion("operat_status =", value, "operatStatus");
            return this;
        }

        public Criteria andUnusualEqualTo(Integer value) {
            addCriterion("unusual =", value, "unusual");
            return this;
        }
    }
}
