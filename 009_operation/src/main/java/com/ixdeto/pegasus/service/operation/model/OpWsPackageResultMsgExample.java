/*
 * Builds filters over the result-message columns. There are equality tests on every identifier, id
 * and the two Integer codes, list matches on the identifiers and id, and strict bounds on
 * createtime. Each call adds one condition to the same Criteria and returns it for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpWsPackageResultMsgExample extends BaseExample<OpWsPackageResultMsgExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAssbillnoEqualTo(String value) {
            addCriterion("assbillno =", value, "assbillno");
            return this;
        }

        /**
         * The In variants take a List and add a single "in" condition. A batch of three assbillno
         * values, for example, needs one call instead of three queries.
         */
        public Criteria andAssbillnoIn(List<String> value) {
            addCriterion("assbillno in", value, "assbillno");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCodeIn(List<String> value) {
            addCriterion("code in", value, "code");
            return this;
        }

        /**
         * Strictly greater than: a row whose createtime equals the bound is left out. Paired with
         * andCreatetimeLessThan, both ends of the window are exclusive, unlike the inclusive
         * bounds elsewhere in this package.
         */
        public Criteria andCreatetimeGreaterThan(Date value) {
            addCriterion("createtime >", value, "createtime");
            return this;
        }

        public Criteria andCreatetimeLessThan(Date value) {
            addCriterion("createtime <", value, "createtime");
            return this;
        }

        public Criteria andExpresscodeEqualTo(String value) {
            addCriterion("expresscode =", value, "expresscode");
            return this;
        }

        public Criteria andExpresscodeIn(List<String> value) {
            addCriterion("expresscode in", value, "expresscode");
            return this;
        }

        public Criteria andExpressnoEqualTo(String value) {
            addCriterion("expressno =", value, "expressno");
            return this;
        }

        public Criteria andExpressnoIn(List<String> value) {
            addCriterion("expressno in", value, "expressno");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * Selects rows whose id is any entry of the list.
         */
        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andLablenoEqualTo(String value) {
            addCriterion("lableno =", value, "lableno");
            return this;
        }

        public Criteria andLablenoIn(List<String> value) {
            addCriterion("lableno in", value, "lableno");
            return this;
        }

        /**
         * operat_status and unusual are each matched by exact equality on their Integer codes.
         */
        public Criteria andOperatStatusEqualTo(Integer value) {
            addCriterion("operat_status =", value, "operatStatus");
            return this;
        }

        public Criteria andOrdernoEqualTo(String value) {
            addCriterion("orderno =", value, "orderno");
            return this;
        }

        public Criteria andOrdernoIn(List<String> value) {
            addCriterion("orderno in", value, "orderno");
            return this;
        }

        public Criteria andUnusualEqualTo(Integer value) {
            addCriterion("unusual =", value, "unusual");
            return this;
        }
    }
}
