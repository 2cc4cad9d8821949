/*
 * Builds filters for MktGroupContractGathering queries on BaseExample; its Criteria offers one
 * equality test on the contract id.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MktGroupContractGatheringExample extends BaseExample<MktGroupContractGatheringExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The column text comes first and the Java property name last; returning this lets further
         * conditions chain.
         */
        public Criteria andContractIdEqualTo(Long value) {
            addCriterion("contract_id =", value, "contractId");
            return this;
        }
    }
}
