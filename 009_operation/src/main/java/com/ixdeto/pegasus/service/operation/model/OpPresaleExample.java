/*
 * Builds query filters for presale rows. Callers take a Criteria and chain its methods; each adds
 * one column comparison with its value and returns the same Criteria. The filters cover channel
 * type, presale status, sku code, one excluded id, and the open and close times.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;

public class OpPresaleExample extends BaseExample<OpPresaleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andChannelType(Integer value) {
            addCriterion("channel_type =", value, "channelType");
            return this;
        }

        public Criteria andCloseTimeGreaterThan(Date value) {
            addCriterion("close_time >", value, "closeTime");
            return this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return this;
        }

        /**
         * Used with andCloseTimeGreaterThan on the same instant t, a row matches only when both
         * hold: open_time < t < close_time. Both tests are strict, so a presale that opens exactly
         * at t is left out.
         */
        public Criteria andOpenTimeLessThan(Date value) {
            addCriterion("open_time <", value, "openTime");
            return this;
        }

        public Criteria andPresaleStatusEqualTo(Integer value) {
            addCriterion("presale_status =", value, "presaleStatus");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
