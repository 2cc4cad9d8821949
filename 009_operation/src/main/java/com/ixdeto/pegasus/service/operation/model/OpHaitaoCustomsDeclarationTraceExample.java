/*
 * Query-condition object over the customs declaration trace columns, built on BaseExample. Its
 * Criteria offers equality and IN tests on id, opt_type, package_code and response_status, plus
 * strict before and after bounds on create_time and response_time. Each method appends one
 * condition with the SQL fragment, the bound value and the property name, and returns the same
 * Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpHaitaoCustomsDeclarationTraceExample extends BaseExample<OpHaitaoCustomsDeclarationTraceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Strict bound: andCreateTimeGreaterThan(t1) with andCreateTimeLessThan(t2) leaves out
         * rows whose create_time equals exactly t1 or t2.
         */
        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("create_time >", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThan(Date value) {
            addCriterion("create_time <", value, "createTime");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * The whole list is bound as the value of one "id in" condition rather than as one
         * condition per element.
         */
        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andOptTypeEqualTo(Integer value) {
            addCriterion("opt_type =", value, "optType");
            return this;
        }

        public Criteria andOptTypeIn(List<Integer> value) {
            addCriterion("opt_type in", value, "optType");
            return this;
        }

        public Criteria andPackageCodeEqualTo(String value) {
            addCriterion("package_code =", value, "packageCode");
            return this;
        }

        /**
         * List form of the package_code test; use it to match several codes in one query instead
         * of chaining several equality conditions.
         */
        public Criteria andPackageCodeIn(List<String> value) {
            addCriterion("package_code in", value, "packageCode");
            return this;
        }

        public Criteria andResponseStatusEqualTo(Integer value) {
            addCriterion("response_status =", value, "responseStatus");
            return this;
        }

        public Criteria andResponseStatusIn(List<Integer> value) {
            addCriterion("response_status in", value, "responseStatus");
            return this;
        }

        /**
         * Strict bounds, as with create_time: a response_time equal to the given Date is not
         * matched.
         */
        public Criteria andResponseTimeGreaterThan(Date value) {
            addCriterion("response_time >", value, "responseTime");
            return this;
        }

        public Criteria andResponseTimeLessThan(Date value) {
            addCriterion("response_time <", value, "responseTime");
            return this;
        }
    }
}
