/*
 * Builds query conditions for quality-grade change rows. Each Criteria method adds one condition
 * on a column: an equality, an IN list, or an inclusive >= or <= bound. It passes that condition
 * to the inherited addCriterion and returns the same Criteria, so filters chain. The date methods
 * come in pairs so that callers can bracket a time range on create_time or submit_time.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class WhWmsGradeOfQualityExample extends BaseExample<WhWmsGradeOfQualityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andApproveStatusEqualTo(Integer value) {
            addCriterion("approve_status =", value, "approveStatus");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        /**
         * Inclusive lower bound. Chained with andCreateTimeLessThanOrEqualTo it brackets a range,
         * and if both bounds are the same instant, only rows created exactly at that instant
         * match.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        /**
         * Inclusive upper bound, so a row whose create_time equals the value is kept.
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

        /**
         * Passes the whole list to addCriterion as one IN condition on id.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }

        public Criteria andSourceGradeEqualTo(Integer value) {
            addCriterion("source_grade =", value, "sourceGrade");
            return this;
        }

        /**
         * Inclusive bounds on submit_time work the same way as the create_time pair, and both
         * pairs can be combined on one Criteria.
         */
        public Criteria andSubmitTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("submit_time >=", value, "submitTime");
            return this;
        }

        public Criteria andSubmitTimeLessThanOrEqualTo(Date value) {
            addCriterion("submit_time <=", value, "submitTime");
            return this;
        }

        public Criteria andSubmitUserIdEqualTo(Long value) {
            addCriterion("submit_user_id =", value, "submitUserId");
            return this;
        }

        public Criteria andTargetGradeEqualTo(Integer value) {
            addCriterion("target_grade =", value, "targetGrade");
            return this;
        }

        public Criteria andWhGradeIdEqualTo(Long value) {
            addCriterion("wh_grade_id =", value, "whGradeId");
            return this;
        }

        /**
         * Takes Long ids and adds them as one IN condition on wh_grade_id.
         */
        public Criteria andWhGradeIdIn(List<Long> values) {
            addCriterion("wh_grade_id in", values, "whGradeId");
            return this;
        }
    }
}
