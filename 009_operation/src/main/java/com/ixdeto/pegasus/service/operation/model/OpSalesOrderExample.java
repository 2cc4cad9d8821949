/*
 * Builds query filters over sales orders; each Criteria method adds one condition on a column of
 * OpSalesOrder and returns the same Criteria, so conditions chain in one expression.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpSalesOrderExample extends BaseExample<OpSalesOrderExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andChannelCodeEqualTo(String value) {
            addCriterion("channel_code =", value, "channelCode");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        /**
         * Passes both bounds to the two-value addCriterion form for SQL BETWEEN, which includes
         * both ends: with value1 at the start of a day and value2 at its end, orders created at
         * either instant match.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return this;
        }

        /**
         * Gives an inclusive upper bound alone, so an order whose create_time equals value exactly
         * is kept.
         */
        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andGroupContractCodeEqualTo(String value) {
            addCriterion("group_contract_code =", value, "groupContractCode");
            return this;
        }

        public Criteria andHideFlagEqualTo(Integer value) {
            addCriterion("hide_flag =", value, "hideFlag");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * Passes the list as one value for the "in" operator, so a row matches when its id equals
         * any entry; sales_order_status and source_so_code use the same form.
         */
        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        /**
         * Uses the value-less form because "is null" needs no operand; it selects orders whose
         * pay_time was never set.
         */
        public Criteria andPayTimeIsNull() {
            addCriterion("pay_time is null");
            return this;
        }

        public Criteria andSalesOrderStatusEqualTo(Integer value) {
            addCriterion("sales_order_status =", value, "salesOrderStatus");
            return this;
        }

        public Criteria andSalesOrderStatusIn(List<Integer> value) {
            addCriterion("sales_order_status in", value, "salesOrderStatus");
            return this;
        }

        public Criteria andSalesOrderTypeEqualTo(Integer value) {
            addCriterion("sales_order_type =", value, "salesOrderType");
            return this;
        }

        public Criteria andSourceSoCodeIn(List<String> value) {
            addCriterion("source_so_code in", value, "sourceSoCode");
            return this;
        }
    }
}
