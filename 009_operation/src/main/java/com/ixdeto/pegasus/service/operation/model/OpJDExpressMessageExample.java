/*
 * Query-condition object over express message columns, built on BaseExample. Its Criteria offers
 * an inclusive create_time range, equality and IN on express_no, and equality on express_type,
 * process_status, ref_code, trace_detail and trace_status. Each call appends one condition and
 * returns the same Criteria, so a query such as express_type equal to 1 and process_status equal
 * to 0 within a day is built by chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpJDExpressMessageExample extends BaseExample<OpJDExpressMessageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Inclusive bound: andCreateTimeGreaterThanOrEqualTo(t1) with
         * andCreateTimeLessThanOrEqualTo(t2) includes rows created exactly at t1 or t2.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andExpressNoEqualTo(String value) {
            addCriterion("express_no =", value, "expressNo");
            return this;
        }

        /**
         * The list is bound as a single "express_no in" condition, matching any of its numbers.
         */
        public Criteria andExpressNoIn(List<String> value) {
            addCriterion("express_no in", value, "expressNo");
            return this;
        }

        public Criteria andExpressTypeEqualTo(Integer value) {
            addCriterion("express_type =", value, "expressType");
            return this;
        }

        public Criteria andProcessStatusEqualTo(Integer value) {
            addCriterion("process_status =", value, "processStatus");
            return this;
        }

        public Criteria andRefCodeEqualTo(String value) {
            addCriterion("ref_code =", value, "refCode");
            return this;
        }

        /**
         * Exact string equality on trace_detail, not a pattern match; the stored text must match
         * character for character.
         */
        public Criteria andTraceDetailEqualTo(String value) {
            addCriterion("trace_detail =", value, "traceDetail");
            return this;
        }

        public Criteria andTraceStatusEqualTo(Integer value) {
            addCriterion("trace_status =", value, "traceStatus");
            return this;
        }
    }
}
