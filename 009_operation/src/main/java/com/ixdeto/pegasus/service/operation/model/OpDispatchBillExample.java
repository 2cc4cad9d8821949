/*
 * Builds filters for dispatch-bill queries. createCriteriaInternal hands the parent BaseExample a
 * new Criteria. Each Criteria method records one condition, made of a column-and-operator string,
 * the value and the property name, then returns the same Criteria so calls chain, for example
 * andStatusEqualTo(1).andCodeIn(codes). Date columns come in pairs of >= and <= methods, so a
 * caller can bound a range from either or both ends.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpDispatchBillExample extends BaseExample<OpDispatchBillExample.Criteria> {

    /**
     * Overridden so that the parent creates criteria of this subclass, which carries the column
     * methods below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Each method fixes its column and operator in the string literal, so only the value comes
     * from the caller. The third argument is the Java property name for that column.
     */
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
         * The list is passed as the whole in set for code. This method does not check for null,
         * empty or duplicate entries.
         */
        public Criteria andCodeIn(List<String> value) {
            addCriterion("code in", value, "code");
            return this;
        }

        /**
         * The bound is inclusive: a bill created exactly at the given instant passes this test and
         * also passes andCreateTimeLessThanOrEqualTo with the same Date.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("create_user_id =", value, "createUserId");
            return this;
        }

        public Criteria andDeliveryTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("delivery_time >=", value, "deliveryTime");
            return this;
        }

        public Criteria andDeliveryTimeLessThanOrEqualTo(Date value) {
            addCriterion("delivery_time <=", value, "deliveryTime");
            return this;
        }

        public Criteria andDeliveryTypeEqualTo(Integer value) {
            addCriterion("delivery_type =", value, "deliveryType");
            return this;
        }

        /**
         * Like the other date pairs, both bounds are inclusive. Pass only one of them for an
         * open-ended range.
         */
        public Criteria andExpectReceiveDateGreaterThanOrEqualTo(Date value) {
            addCriterion("expect_receive_date >=", value, "expectReceiveDate");
            return this;
        }

        public Criteria andExpectReceiveDateLessThanOrEqualTo(Date value) {
            addCriterion("expect_receive_date <=", value, "expectReceiveDate");
            return this;
        }

        public Criteria andExpressNoEqualTo(String value) {
            addCriterion("express_no =", value, "expressNo");
            return this;
        }

        public Criteria andExpressNoIn(List<String> value) {
            addCriterion("express_no in", value, "expressNo");
            return this;
        }

        public Criteria andExpressTypeEqualTo(Integer value) {
            addCriterion("express_type =", value, "expressType");
            return this;
        }

        /**
         * The pattern is passed without adding wildcards. So andExt5Like("abc") tests for the
         * exact text abc, while "%abc%" matches it anywhere in the value.
         */
        public Criteria andExt5Like(String value) {
            addCriterion("ext5 like", value, "ext5");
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

        public Criteria andInOutTypeEqualTo(Integer value) {
            addCriterion("in_out_type =", value, "inOutType");
            return this;
        }

        public Criteria andMakeOrderTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("make_order_time >=", value, "makeOrderTime");
            return this;
        }

        public Criteria andMakeOrderTimeLessThanOrEqualTo(Date value) {
            addCriterion("make_order_time <=", value, "makeOrderTime");
            return this;
        }

        /**
         * Compares against a Long, the same type as OpDispatchBill.makeOrderUserId.
         */
        public Criteria andMakeOrderUserIdEqualTo(Long value) {
            addCriterion("make_order_user_id =", value, "makeOrderUserId");
            return this;
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return this;
        }

        public Criteria andOrderOriginEqualTo(Integer value) {
            addCriterion("order_origin =", value, "orderOrigin");
            return this;
        }

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }

        public Criteria andPlanedDeliveryDateGreaterThanOrEqualTo(Date value) {
            addCriterion("planed_delivery_date >=", value, "planedDeliveryDate");
            return this;
        }

        public Criteria andPlanedDeliveryDateLessThanOrEqualTo(Date value) {
            addCriterion("planed_delivery_date <=", value, "planedDeliveryDate");
            return this;
        }

        public Criteria andReceiveTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("receive_time >=", value, "receiveTime");
            return this;
        }

        public Criteria andReceiveTimeLessThanOrEqualTo(Date value) {
            addCriterion("receive_time <=", value, "receiveTime");
            return this;
        }

        /**
         * As with andExt5Like, the caller writes any % or _ wildcards into the value.
         */
        public Criteria andReceiverLike(String value) {
            addCriterion("receiver like", value, "receiver");
            return this;
        }

        /**
         * status is compared with an Integer, the same type as the status field of OpDispatchBill.
         */
        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }
    }
}
