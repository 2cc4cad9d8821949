/*
 * Builds query conditions for the express configuration table through a chainable Criteria. Each
 * method records a column, an operator and the caller's value via the inherited addCriterion, then
 * returns the same Criteria. Its columns line up with the fields of OpExpressConfig. The create,
 * finish and package times each get inclusive lower and upper bounds. Status and subscribe_type
 * also offer not-in forms, for excluding sets of codes.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpExpressConfigExample extends BaseExample<OpExpressConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Exact comparison on code. For a set of codes in one condition, use andCodeIn.
         */
        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCodeIn(List<String> value) {
            addCriterion("code in", value, "code");
            return this;
        }

        /**
         * Inclusive lower bound. Combined with the inclusive upper bound below, a window of 08:00
         * to 09:00 keeps a row created at 09:00.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andExpressTypeEqualTo(Integer value) {
            addCriterion("express_type =", value, "expressType");
            return this;
        }

        public Criteria andExpressTypeIn(List<Integer> value) {
            addCriterion("express_type in", value, "expressType");
            return this;
        }

        /**
         * Same inclusive lower-bound pattern as create_time, applied to finish_time.
         */
        public Criteria andFinishTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("finish_time >=", value, "finishTime");
            return this;
        }

        public Criteria andFinishTimeLessThanOrEqualTo(Date value) {
            addCriterion("finish_time <=", value, "finishTime");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        /**
         * Inclusive lower bound on package_time. Rows whose package_time is NULL fail both this
         * and the upper-bound comparison in SQL.
         */
        public Criteria andPackageTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("package_time >=", value, "packageTime");
            return this;
        }

        public Criteria andPackageTimeLessThanOrEqualTo(Date value) {
            addCriterion("package_time <=", value, "packageTime");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }

        /**
         * Matches any status in the list. For example, a list of 1 and 2 keeps rows with status 1
         * or status 2.
         */
        public Criteria andStatusIn(List<Integer> value) {
            addCriterion("status in", value, "status");
            return this;
        }

        /**
         * Excludes the listed statuses. Under SQL three-valued logic, a row with NULL status does
         * not satisfy NOT IN either, so it is dropped too.
         */
        public Criteria andStatusNotIn(List<Integer> value) {
            addCriterion("status not in", value, "status");
            return this;
        }

        /**
         * Exact match on subscribe_status, independent of the subscribe_type conditions below.
         * Conditions on both columns can be added to the same Criteria.
         */
        public Criteria andSubscribeStatusEqualTo(Integer value) {
            addCriterion("subscribe_status =", value, "subscribeStatus");
            return this;
        }

        public Criteria andSubscribeStatusIn(List<Integer> value) {
            addCriterion("subscribe_status in", value, "subscribeStatus");
            return this;
        }

        public Criteria andSubscribeTypeEqualTo(Integer value) {
            addCriterion("subscribe_type =", value, "subscribeType");
            return this;
        }

        public Criteria andSubscribeTypeIn(List<Integer> value) {
            addCriterion("subscribe_type in", value, "subscribeType");
            return this;
        }

        /**
         * Inverse of andSubscribeTypeIn. Rows with NULL subscribe_type are dropped here for the
         * same NOT IN reason as status.
         */
        public Criteria andSubscribeTypeNotIn(List<Integer> value) {
            addCriterion("subscribe_type not in", value, "subscribeType");
            return this;
        }
    }
}
