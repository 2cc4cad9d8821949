/*
 * Builds filter conditions for grade-affect rows. The columns are affect code, id, operation flag,
 * send-mail flag, type, warehouse code, grade id and grade status. Each method adds one condition
 * through the base addCriterion and returns the same Criteria, so calls chain and each condition
 * narrows the match further.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhGradeAffectInfoExample extends BaseExample<WhGradeAffectInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAffectCodeEqualTo(String value) {
            addCriterion("affect_code =", value, "affectCode");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            // Takes a Long for a single id. Use andIdIn for a batch.
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> values) {
            // Matches any id in the list with one IN condition, so many rows are loaded in one
            // query.
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andOptFlagEqualTo(Integer value) {
            // Both flag filters take Integer values rather than booleans, so callers pass the
            // column's numeric codes.
            addCriterion("opt_flag =", value, "optFlag");
            return this;
        }

        public Criteria andSendMailFlagEqualTo(Integer value) {
            addCriterion("send_mail_flag =", value, "sendMailFlag");
            return this;
        }

        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return this;
        }

        public Criteria andTypeIn(List<Integer> values) {
            // The list form of the type filter, for matching several type codes at once.
            addCriterion("type in", values, "type");
            return this;
        }

        public Criteria andWarehouseCodeEqualTo(String value) {
            addCriterion("warehouse_code =", value, "warehouseCode");
            return this;
        }

        public Criteria andWhGradeIdEqualTo(Long value) {
            addCriterion("wh_grade_id =", value, "whGradeId");
            return this;
        }

        public Criteria andWhGradeIdIn(List<Long> values) {
            // Selects the rows tied to several grade records at once. It uses Long ids, like
            // WhGradeOfQuality.id.
            addCriterion("wh_grade_id in", values, "whGradeId");
            return this;
        }

        public Criteria andWhGradeStatusEqualTo(Integer value) {
            addCriterion("wh_grade_status =", value, "whGradeStatus");
            return this;
        }
    }
}
