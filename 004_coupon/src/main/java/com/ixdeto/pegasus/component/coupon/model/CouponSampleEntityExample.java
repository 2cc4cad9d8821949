/*
 * Builds WHERE conditions for coupon_sample queries; its one condition matches state_id, so
 * samples can be selected by their state id.
 */
package com.ixdeto.pegasus.component.coupon.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CouponSampleEntityExample extends BaseExample<CouponSampleEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andStateIdEqualTo(Integer value) {
            addCriterion("state_id =", value, "stateId");
            return this;
        }
    }
}
