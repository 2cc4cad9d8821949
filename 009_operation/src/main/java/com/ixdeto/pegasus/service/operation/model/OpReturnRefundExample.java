/*
 * Query-example type for refund rows. It filters by cut request id or return request id, by one
 * sales order id or a list of them, by a list of ids, and by a refund status or type to exclude.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpReturnRefundExample extends BaseExample<OpReturnRefundExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCutRequestIdEqualTo(Long value) {
            addCriterion("cut_request_id =", value, "cutRequestId");
            return this;
        }

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        /**
         * SQL <> and not in are never true for NULL, so these exclusion conditions also drop rows
         * whose column is null.
         */
        public Criteria andRefundStatusNotEqualTo(Integer value) {
            addCriterion("refund_status <>", value, "refundStatus");
            return this;
        }

        /**
         * For example, passing REFUND_STATUS_CANCEL and REFUND_STATUS_FINISHED (-1 and 2) keeps
         * statuses 0 and 1 and any other non-null value.
         */
        public Criteria andRefundStatusNotIn(List<Integer> value) {
            addCriterion("refund_status not in", value, "refundStatus");
            return this;
        }

        public Criteria andRefundTypeNotEqualTo(Integer value) {
            addCriterion("refund_type <>", value, "refundType");
            return this;
        }

        public Criteria andReturnRequestIdEqualTo(Long value) {
            addCriterion("return_request_id =", value, "returnRequestId");
            return this;
        }

        /**
         * Takes no value: the single-argument addCriterion adds only the condition text.
         */
        public Criteria andReturnRequestIdIsNull() {
            addCriterion("return_request_id is null");
            return this;
        }

        public Criteria andSalesOrderIdEqualTo(Long value) {
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }

        public Criteria andSalesOrderIdIn(List<Long> value) {
            addCriterion("sales_order_id in", value, "salesOrderId");
            return this;
        }
    }
}
