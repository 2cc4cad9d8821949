/*
 * Builds query conditions for return request SKU rows; its Criteria adds one chainable condition
 * that matches return_request_id against a given Long.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpReturnRequestSkuExample extends BaseExample<OpReturnRequestSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andReturnRequestIdEqualTo(Long value) {
            addCriterion("return_request_id =", value, "returnRequestId");
            return this;
        }
    }
}
