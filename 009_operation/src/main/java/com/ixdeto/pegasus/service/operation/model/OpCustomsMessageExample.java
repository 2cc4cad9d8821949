/*
 * Builds queries on message rows by id, order number, session, status and a service-time window.
 * Each method appends one condition through addCriterion and returns the same Criteria, so filters
 * can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpCustomsMessageExample extends BaseExample<OpCustomsMessageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * The list form lets a batch of ids be fetched in one query. The equality form above is
         * the single-value case.
         */
        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andOrderNoEqualTo(String value) {
            addCriterion("order_no =", value, "orderNo");
            return this;
        }

        public Criteria andOrderNoIn(List<String> value) {
            addCriterion("order_no in", value, "orderNo");
            return this;
        }

        /**
         * Used together with andServiceTimeLessThanOrEqualTo, this gives a closed window. For
         * example, passing 09:00 and 10:00 keeps rows stamped exactly at 09:00 and at 10:00.
         */
        public Criteria andServiceTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("service_time >=", value, "serviceTime");
            return this;
        }

        public Criteria andServiceTimeLessThanOrEqualTo(Date value) {
            addCriterion("service_time <=", value, "serviceTime");
            return this;
        }

        public Criteria andSessionIdEqualTo(Long value) {
            addCriterion("session_id =", value, "sessionId");
            return this;
        }

        public Criteria andSessionIdIn(List<Long> value) {
            addCriterion("session_id in", value, "sessionId");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }

        /**
         * Takes a list of status codes so that several states can be selected in one condition.
         */
        public Criteria andStatusIn(List<Integer> value) {
            addCriterion("status in", value, "status");
            return this;
        }
    }
}
