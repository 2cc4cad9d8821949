/*
 * Collects filter conditions for command rows. Each Criteria method adds one column condition,
 * with its bound value or values and property name, through the base addCriterion, then returns
 * the same Criteria. Calls therefore chain, for example
 * andCancelFlagEqualTo(0).andInOutTypeEqualTo(11), and each condition narrows the result further.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class WhCommandExample extends BaseExample<WhCommandExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCancelFlagEqualTo(Integer value) {
            addCriterion("cancel_flag =", value, "cancelFlag");
            return this;
        }

        /**
         * Takes a list of command codes for one IN condition, so many commands are fetched in a
         * single query.
         */
        public Criteria andCodeIn(List<String> values) {
            addCriterion("code in", values, "code");
            return this;
        }

        public Criteria andCommandStatusEqualTo(Integer value) {
            addCriterion("command_status =", value, "commandStatus");
            return this;
        }

        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            // Passes both bounds to the two-value addCriterion overload. SQL BETWEEN includes both
            // ends, so a row created exactly at value2 matches.
            addCriterion("create_time between", value1, value2, "createTime");
            return this;
        }

        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            // Sets a lower bound only, so every row from that time onward matches.
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andExpressNoEqualTo(String value) {
            addCriterion("express_no =", value, "expressNo");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andInOutTypeEqualTo(Integer value) {
            addCriterion("in_out_type =", value, "inOutType");
            return this;
        }

        public Criteria andReferenceCodeEqualTo(String value) {
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }

        public Criteria andWarehouseCodeIn(List<String> values) {
            // Matches rows whose warehouse code is in the given list.
            addCriterion("warehouse_code in", values, "warehouseCode");
            return this;
        }
    }
}
