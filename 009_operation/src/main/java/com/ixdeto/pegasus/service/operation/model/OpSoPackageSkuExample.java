/*
 * Builds query conditions for package SKU rows by id list, by package id singly or in a list, and
 * by sales order id. Each method hands a column-and-operator fragment, a value and the property
 * name to addCriterion and returns the same Criteria, so the conditions chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpSoPackageSkuExample extends BaseExample<OpSoPackageSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> value) {
            // Selects specific SKU lines by their own ids; how an empty list is treated rests with
            // addCriterion.
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andPackageIdEqualTo(Long value) {
            addCriterion("package_id =", value, "packageId");
            return this;
        }

        public Criteria andPackageIdIn(List<Long> value) {
            addCriterion("package_id in", value, "packageId");
            return this;
        }

        public Criteria andSalesOrderIdEqualTo(Long value) {
            // Selects all SKU lines of one sales order, across every package of that order.
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }
    }
}
