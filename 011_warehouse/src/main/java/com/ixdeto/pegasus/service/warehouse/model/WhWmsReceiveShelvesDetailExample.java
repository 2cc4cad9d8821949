/*
 * Builds queries over receive-and-shelve detail rows. It offers exact and list filters on ids, qc
 * ids, reference codes, reference types and SKU codes, equality filters on user, origin type and
 * sku_status, and an inclusive create_time range. Each method appends one condition and returns
 * the same Criteria, so a query is built by chaining calls.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class WhWmsReceiveShelvesDetailExample extends BaseExample<WhWmsReceiveShelvesDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Inclusive lower bound. Paired with andCreateTimeLessThanOrEqualTo it selects a closed
         * range, for example 00:00:00 to 23:59:59 of one day, and a row stamped exactly at either
         * end is included.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        /**
         * Inclusive upper bound, so an end time of midnight on the next day would also return rows
         * created at that exact instant.
         */
        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("create_user_id =", value, "createUserId");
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

        public Criteria andOriginTypeEqualTo(Integer value) {
            addCriterion("origin_type =", value, "originType");
            return this;
        }

        public Criteria andQcIdEqualTo(Long value) {
            addCriterion("qc_id =", value, "qcId");
            return this;
        }

        /**
         * Fetches rows for several qc ids in one query instead of one query per id.
         */
        public Criteria andQcIdIn(List<Long> values) {
            addCriterion("qc_id in", values, "qcId");
            return this;
        }

        public Criteria andRefCodeEqualTo(String value) {
            addCriterion("ref_code =", value, "refCode");
            return this;
        }

        public Criteria andRefCodeIn(List<String> values) {
            addCriterion("ref_code in", values, "refCode");
            return this;
        }

        public Criteria andRefTypeEqualTo(Integer value) {
            addCriterion("ref_type =", value, "refType");
            return this;
        }

        public Criteria andRefTypeIn(List<String> values) {
            addCriterion("ref_type in", values, "refType");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        /**
         * List form of the SKU filter; combine it with andRefCodeEqualTo to get several SKUs under
         * one reference.
         */
        public Criteria andSkuCodeIn(List<String> values) {
            addCriterion("sku_code in", values, "skuCode");
            return this;
        }

        public Criteria andSkuStatusEqualTo(Integer value) {
            addCriterion("sku_status =", value, "skuStatus");
            return this;
        }
    }
}
