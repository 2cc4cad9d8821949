/*
 * Builds conditions for querying sales-return exception rows. Each Criteria method adds one column
 * test through addCriterion and returns the same Criteria. A range is made by chaining a
 * greater-or-equal call and a less-or-equal call on one column, for example
 * andReceiveDateGreaterThanOrEqualTo(from).andReceiveDateLessThanOrEqualTo(to). Equality, like and
 * in tests cover the id, express, package and status columns.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhSalesReturnExceptionExample extends BaseExample<WhSalesReturnExceptionExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The bound is a String that is passed on without parsing or formatting, so the caller
         * decides its text form.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(String value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        /**
         * Inclusive upper bound. Chained with the lower bound on the same Criteria, equal bounds x
         * and x select only rows whose create_time equals x.
         */
        public Criteria andCreateTimeLessThanOrEqualTo(String value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andExpressNoEqualTo(String value) {
            addCriterion("express_no =", value, "expressNo");
            return this;
        }

        /**
         * No wildcards are added here; the value is passed through exactly as given.
         */
        public Criteria andExpressNoLike(String value) {
            addCriterion("express_no like", value, "expressNo");
            return this;
        }

        public Criteria andExpressTypeEqualTo(Integer value) {
            addCriterion("express_type =", value, "expressType");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andPackageCodeEqualTo(String value) {
            addCriterion("package_code =", value, "packageCode");
            return this;
        }

        public Criteria andPackageCodeLike(String value) {
            addCriterion("package_code like", value, "packageCode");
            return this;
        }

        public Criteria andProcessStatusEqualTo(Integer value) {
            addCriterion("process_status =", value, "processStatus");
            return this;
        }

        /**
         * Passes the list on without checking it for null or emptiness.
         */
        public Criteria andProcessStatusIn(List<Integer> values) {
            addCriterion("process_status in", values, "processStatus");
            return this;
        }

        public Criteria andReceiveDateGreaterThanOrEqualTo(String value) {
            addCriterion("receive_date >=", value, "receiveDate");
            return this;
        }

        public Criteria andReceiveDateLessThanOrEqualTo(String value) {
            addCriterion("receive_date <=", value, "receiveDate");
            return this;
        }
    }
}
