/*
 * Builds filters for queries on message rows like those in OpEBondenMessage. Each Criteria method
 * adds one column test and returns the same Criteria, so tests chain. The tests are equality, an
 * in-list, or a strict < or > bound for the time columns.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpEBondenMessageExample extends BaseExample<OpEBondenMessageExample.Criteria> {

    /**
     * Lets the parent create Criteria of this subclass, so the column methods below are available
     * on each criteria it builds.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Time bounds here are strict: andCerateTimeGreaterThan(t) leaves out a row created
         * exactly at t, unlike the >= and <= pairs in OpDispatchBillExample. To keep a row at t,
         * pass a bound just before it.
         */
        public Criteria andCerateTimeGreaterThan(Date value) {
            addCriterion("cerate_time >", value, "cerateTime");
            return this;
        }

        /**
         * Pairs with andCerateTimeGreaterThan. Given a start s and an end e, only rows created
         * strictly between them can pass both tests.
         */
        public Criteria andCerateTimeLessThan(Date value) {
            addCriterion("cerate_time <", value, "cerateTime");
            return this;
        }

        /**
         * Exact match on a timestamp. If the column keeps a time part, a Date built from only the
         * day will not equal rows that have a later time on that day.
         */
        public Criteria andClearEndTimeEqualTo(Date value) {
            addCriterion("clear_end_time =", value, "clearEndTime");
            return this;
        }

        public Criteria andClearStartTimeEqualTo(Date value) {
            addCriterion("clear_start_time =", value, "clearStartTime");
            return this;
        }

        public Criteria andCusStatusEqualTo(Integer value) {
            addCriterion("cus_status =", value, "cusStatus");
            return this;
        }

        /**
         * In-list variants take the whole set at once. For example, statuses [1, 2] select rows
         * with either value. Nothing here rejects a null or empty list.
         */
        public Criteria andCusStatusIn(List<Integer> value) {
            addCriterion("cus_status in", value, "cusStatus");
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
         * OpEBondenMessage has no field for invt_no, so this column can only be filtered on
         * through this method and andInvtNoIn.
         */
        public Criteria andInvtNoEqualTo(String value) {
            addCriterion("invt_no =", value, "invtNo");
            return this;
        }

        public Criteria andInvtNoIn(List<String> value) {
            addCriterion("invt_no in", value, "invtNo");
            return this;
        }

        public Criteria andLogisticsNoEqualTo(String value) {
            addCriterion("logistics_no =", value, "logisticsNo");
            return this;
        }

        public Criteria andLogisticsNoIn(List<String> value) {
            addCriterion("logistics_no in", value, "logisticsNo");
            return this;
        }

        public Criteria andMerchIdEqualTo(Long value) {
            addCriterion("merch_id =", value, "merchId");
            return this;
        }

        public Criteria andMerchIdIn(List<Long> value) {
            addCriterion("merch_id in", value, "merchId");
            return this;
        }

        public Criteria andMerchOrderSnEqualTo(String value) {
            addCriterion("merch_order_sn =", value, "merchOrderSn");
            return this;
        }

        public Criteria andMerchOrderSnIn(List<String> value) {
            addCriterion("merch_order_sn in", value, "merchOrderSn");
            return this;
        }

        public Criteria andMessageTypeEqualTo(Integer value) {
            addCriterion("message_type =", value, "messageType");
            return this;
        }

        public Criteria andNotiIdEqualTo(Long value) {
            addCriterion("noti_id =", value, "notiId");
            return this;
        }

        public Criteria andNotiIdIn(List<Long> value) {
            addCriterion("noti_id in", value, "notiId");
            return this;
        }

        public Criteria andNotiStatusEqualTo(Integer value) {
            addCriterion("noti_status =", value, "notiStatus");
            return this;
        }

        public Criteria andNotiStatusIn(List<Integer> value) {
            addCriterion("noti_status in", value, "notiStatus");
            return this;
        }

        /**
         * Strict bounds again: a row whose noti_time equals the given Date fails both
         * andNotiTimeGreaterThan and andNotiTimeLessThan.
         */
        public Criteria andNotiTimeGreaterThan(Date value) {
            addCriterion("noti_time >", value, "notiTime");
            return this;
        }

        public Criteria andNotiTimeLessThan(Date value) {
            addCriterion("noti_time <", value, "notiTime");
            return this;
        }

        public Criteria andNotiTypeEqualTo(Integer value) {
            addCriterion("noti_type =", value, "notiType");
            return this;
        }

        public Criteria andNotiTypeIn(List<Integer> value) {
            addCriterion("noti_type in", value, "notiType");
            return this;
        }

        public Criteria andOperatStatusEqualTo(Integer value) {
            addCriterion("operat_status =", value, "operatStatus");
            return this;
        }

        /**
         * order_sn and merch_order_sn are separate columns, so a test on one does not look at the
         * other.
         */
        public Criteria andOrderSnEqualTo(String value) {
            addCriterion("order_sn =", value, "orderSn");
            return this;
        }

        public Criteria andOrderSnIn(List<String> value) {
            addCriterion("order_sn in", value, "orderSn");
            return this;
        }

        /**
         * Same strict window as noti_time, applied to process_time.
         */
        public Criteria andProcessTimeGreaterThan(Date value) {
            addCriterion("process_time >", value, "processTime");
            return this;
        }

        public Criteria andProcessTimeLessThan(Date value) {
            addCriterion("process_time <", value, "processTime");
            return this;
        }

        public Criteria andShopIdEqualTo(Long value) {
            addCriterion("shop_id =", value, "shopId");
            return this;
        }

        public Criteria andShopIdIn(List<Long> value) {
            addCriterion("shop_id in", value, "shopId");
            return this;
        }

        /**
         * Both an equality form and an in-list form exist for third_party_merch_code, so one code
         * or many can be matched.
         */
        public Criteria andThirdPartyMerchCodeEqualTo(String value) {
            addCriterion("third_party_merch_code =", value, "thirdPartyMerchCode");
            return this;
        }

        public Criteria andThirdPartyMerchCodeIn(List<String> value) {
            addCriterion("third_party_merch_code in", value, "thirdPartyMerchCode");
            return this;
        }

        public Criteria andUnusualEqualTo(Integer value) {
            addCriterion("unusual =", value, "unusual");
            return this;
        }

        /**
         * way_bill_end_time and way_bill_start_time are tested for equality only. The property
         * names passed are wayBillEndTime and wayBillStartTime.
         */
        public Criteria andWayBillEndTimeEqualTo(Date value) {
            addCriterion("way_bill_end_time =", value, "wayBillEndTime");
            return this;
        }

        public Criteria andWayBillStartTimeEqualTo(Date value) {
            addCriterion("way_bill_start_time =", value, "wayBillStartTime");
            return this;
        }
    }
}
