/*
 * Query-example type for return request rows. Each Criteria method adds one column test and
 * returns the Criteria so calls can be chained. The tests are equal, not equal, in or not in, over
 * after-sale type, code, id, change flag, request channel code, return status and sales order id.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpReturnRequestExample extends BaseExample<OpReturnRequestExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAftersaleTypeEqualTo(Integer value) {
            addCriterion("aftersale_type =", value, "aftersaleType");
            return this;
        }

        /**
         * The In variants match any listed value, so andAftersaleTypeIn(List.of(1, 2)) matches a
         * row equal to 1 or 2. A one-element list matches like the EqualTo form.
         */
        public Criteria andAftersaleTypeIn(List<Integer> value) {
            addCriterion("aftersale_type in", value, "aftersaleType");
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

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andIsChangeEqualTo(Integer value) {
            addCriterion("is_change =", value, "isChange");
            return this;
        }

        public Criteria andRequestChannelCodeEqualTo(String value) {
            addCriterion("request_channel_code =", value, "requestChannelCode");
            return this;
        }

        public Criteria andRequestChannelCodeIn(List<String> value) {
            addCriterion("request_channel_code in", value, "requestChannelCode");
            return this;
        }

        public Criteria andReturnStatusEqualTo(Integer value) {
            addCriterion("return_status =", value, "returnStatus");
            return this;
        }

        public Criteria andReturnStatusIn(List<Integer> value) {
            addCriterion("return_status in", value, "returnStatus");
            return this;
        }

        /**
         * SQL <> and not in are never true for NULL, so rows with a null return_status are
         * excluded as well.
         */
        public Criteria andReturnStatusNotEqualTo(Integer value) {
            addCriterion("return_status <>", value, "returnStatus");
            return this;
        }

        /**
         * For example, passing STATUS_CANCLE and STATUS_FINISHED (-1 and 8) keeps statuses 0
         * through 7 and any other non-null value.
         */
        public Criteria andReturnStatusNotIn(List<Integer> value) {
            addCriterion("return_status not in", value, "returnStatus");
            return this;
        }

        public Criteria andSalesOrderIdEqualTo(Long value) {
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }

        /**
         * Together with andReturnStatusIn, this fetches requests for several orders in one query.
         * For example, sales order ids 10 and 11 with status 1 or 2 match when both conditions
         * hold.
         */
        public Criteria andSalesOrderIdIn(List<Long> value) {
            addCriterion("sales_order_id in", value, "salesOrderId");
            return this;
        }
    }
}
