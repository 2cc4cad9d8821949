/*
 * Builds queries on out-apply lines; its only typed condition is equality on apply_id, returning
 * the same Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpBeastEbayOutApplyLineExample extends BaseExample<OpBeastEbayOutApplyLineExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andApplyIdEqualTo(Long value) {
            addCriterion("apply_id =", value, "applyId");
            return this;
        }
    }
}
