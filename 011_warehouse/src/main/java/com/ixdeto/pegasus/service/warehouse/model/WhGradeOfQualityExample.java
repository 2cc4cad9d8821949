/*
 * Builds WHERE conditions for a grade record table, with columns for SKU, source and target grade,
 * origin type, reference, physical warehouse, creator and approver. Each Criteria method appends
 * one condition and returns the same Criteria, so calls chain. Time columns have only inclusive
 * bounds, so a range is written by pairing the >= and <= methods on the same group.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class WhGradeOfQualityExample extends BaseExample<WhGradeOfQualityExample.Criteria> {

    /**
     * Factory hook the base class uses to create criteria groups; returning this file's Criteria
     * exposes the column methods below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Every method passes a column-and-operator fragment, the value and the property name to
     * addCriterion, then returns this for chaining.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andApproveStatusEqualTo(Integer value) {
            addCriterion("approve_status =", value, "approveStatus");
            return this;
        }

        /**
         * Inclusive lower bound on approve_time. Paired with the next method it gives a closed
         * range; for example, the start of one day to the end of the next covers approvals on both
         * days.
         */
        public Criteria andApproveTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("approve_time >=", value, "approveTime");
            return this;
        }

        public Criteria andApproveTimeLessThanOrEqualTo(Date value) {
            addCriterion("approve_time <=", value, "approveTime");
            return this;
        }

        public Criteria andApproveUserIdEqualTo(Long value) {
            addCriterion("approve_user_id =", value, "approveUserId");
            return this;
        }

        /**
         * Same closed-range pattern as approve_time, here on create_time. Both operators are
         * inclusive, so a row stamped exactly on a bound is matched.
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

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }

        /**
         * ref_code can be matched singly or by list, while the ref_id list method below takes its
         * values as strings.
         */
        public Criteria andRefCodeEqualTo(String value) {
            addCriterion("ref_code =", value, "refCode");
            return this;
        }

        public Criteria andRefCodeIn(List<String> values) {
            addCriterion("ref_code in", values, "refCode");
            return this;
        }

        public Criteria andRefIdEqualTo(Long value) {
            addCriterion("ref_id =", value, "refId");
            return this;
        }

        public Criteria andRefIdIn(List<String> values) {
            addCriterion("ref_id in", values, "refId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        /**
         * Grades are Integer codes, and source_grade and target_grade are filtered independently.
         * Matching one particular from-to change therefore needs both methods on the same group.
         */
        public Criteria andSourceGradeEqualTo(Integer value) {
            addCriterion("source_grade =", value, "sourceGrade");
            return this;
        }

        public Criteria andTargetGradeEqualTo(Integer value) {
            addCriterion("target_grade =", value, "targetGrade");
            return this;
        }
    }
}
