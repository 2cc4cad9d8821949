/*
 * Builds query conditions on package rows. The creation hook supplies each Criteria, and every
 * condition method hands a column-and-operator fragment, a value and the matching property name to
 * addCriterion. Each method returns the same Criteria so calls chain. The operators offered are
 * equality, list membership, list exclusion and one strict bound on the planned delivery date.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpSoPackageExample extends BaseExample<OpSoPackageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        // Returns a new Criteria on each call, so conditions never leak between separate criteria
        // objects.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBatchNoEqualTo(String value) {
            addCriterion("batch_no =", value, "batchNo");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCodeIn(List<String> value) {
            // Matches any of several codes at once; for example, a list of three codes selects
            // rows holding any of them, and how an empty list is treated rests with addCriterion.
            addCriterion("code in", value, "code");
            return this;
        }

        public Criteria andCrossBorderFlagEqualTo(Integer value) {
            // Compares the Integer flag by equality; passing null hands null to addCriterion
            // instead of asking for rows whose flag is null.
            addCriterion("cross_border_flag =", value, "crossBorderFlag");
            return this;
        }

        public Criteria andDispatchWarehouseCodeEqualTo(String value) {
            addCriterion("dispatch_warehouse_code =", value, "dispatchWarehouseCode");
            return this;
        }

        public Criteria andDispatchWarehouseCodeIn(List<String> value) {
            addCriterion("dispatch_warehouse_code in", value, "dispatchWarehouseCode");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            // Equality on the primary id; the IN variant below selects a batch of packages in one
            // condition.
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andPackageStatusEqualTo(Integer value) {
            addCriterion("package_status =", value, "packageStatus");
            return this;
        }

        /**
         * Takes Integer status values, matching the Integer argument of the equality method above.
         */
        public Criteria andPackageStatusIn(List<Integer> value) {
            addCriterion("package_status in", value, "packageStatus");
            return this;
        }

        public Criteria andPackageStatusNotIn(List<String> value) {
            addCriterion("package_status not in", value, "packageStatus");
            return this;
        }

        public Criteria andPlanedDeliveryDateLessThan(Date value) {
            // The bound is strict: a row whose planed_delivery_date equals the given value is
            // excluded, so to include that moment, pass a later value. The column spelling must
            // stay as written to match the table.
            addCriterion("planed_delivery_date <", value, "planedDeliveryDate");
            return this;
        }

        public Criteria andSalesOrderIdEqualTo(Long value) {
            // Selects the packages of one sales order; the IN variant below does the same for
            // several orders.
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }

        public Criteria andSalesOrderIdIn(List<Long> value) {
            addCriterion("sales_order_id in", value, "salesOrderId");
            return this;
        }

        public Criteria andSalesOrderIdNotIn(List<String> value) {
            addCriterion("sales_order_id not in", value, "salesOrderId");
            return this;
        }
    }
}
