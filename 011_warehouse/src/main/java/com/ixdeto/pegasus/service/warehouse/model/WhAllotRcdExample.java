/*
 * Query-by-example builder for allot records. Each Criteria method appends one column condition
 * through addCriterion and returns the same Criteria, so calls can be chained.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class WhAllotRcdExample extends BaseExample<WhAllotRcdExample.Criteria> {

    /**
     * Gives BaseExample the concrete Criteria type it builds.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAllotStatusEqualTo(Integer value) {
            // Pass a status constant from WhAllotRcd, such as STATUS_FINISHED (4).
            addCriterion("allot_status =", value, "allotStatus");
            return this;
        }

        public Criteria andAllotTypeEqualTo(Integer value) {
            addCriterion("allot_type =", value, "allotType");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        /**
         * Matches any of the listed codes.
         */
        public Criteria andCodeIn(List<String> values) {
            addCriterion("code in", values, "code");
            return this;
        }

        public Criteria andConfirmWarehouseCodeEqualTo(String value) {
            addCriterion("confirm_warehouse_code =", value, "confirmWarehouseCode");
            return this;
        }

        public Criteria andFinishTimeBetween(Date value1, Date value2) {
            // Passes both bounds, so this one call produces a single BETWEEN condition.
            addCriterion("finish_time between", value1, value2, "finishTime");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andReferenceCodeEqualTo(String value) {
            // Compares against reference_code, a different column from code.
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }

        public Criteria andSourceWarehouseCodeEqualTo(String value) {
            addCriterion("source_warehouse_code =", value, "sourceWarehouseCode");
            return this;
        }

        public Criteria andTargetWarehouseCodeEqualTo(String value) {
            addCriterion("target_warehouse_code =", value, "targetWarehouseCode");
            return this;
        }
    }
}
