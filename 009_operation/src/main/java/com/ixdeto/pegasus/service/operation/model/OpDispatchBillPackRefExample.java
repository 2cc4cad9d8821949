/*
 * Builds filters for queries on the links between dispatch bills and packages. Each Criteria
 * method adds one column test and returns itself, so calls chain. Besides the columns named by
 * OpDispatchBillPackRef's fields, it can also filter on id and sales_order_code.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpDispatchBillPackRefExample extends BaseExample<OpDispatchBillPackRefExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCancelFlagEqualTo(Integer value) {
            addCriterion("cancel_flag =", value, "cancelFlag");
            return this;
        }

        public Criteria andDispatchBillCodeEqualTo(String value) {
            addCriterion("dispatch_bill_code =", value, "dispatchBillCode");
            return this;
        }

        /**
         * Lets one query fetch the package links of several dispatch bills, for example all links
         * for codes A and B. The list is used as the in set as given, with no null or empty check
         * here.
         */
        public Criteria andDispatchBillCodeIn(List<String> value) {
            addCriterion("dispatch_bill_code in", value, "dispatchBillCode");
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

        public Criteria andPackageCodeEqualTo(String value) {
            addCriterion("package_code =", value, "packageCode");
            return this;
        }

        /**
         * Works in the other direction: it finds the links, and so the bills, for a set of package
         * codes.
         */
        public Criteria andPackageCodeIn(List<String> value) {
            addCriterion("package_code in", value, "packageCode");
            return this;
        }

        public Criteria andSalesOrderCodeEqualTo(String value) {
            addCriterion("sales_order_code =", value, "salesOrderCode");
            return this;
        }

        public Criteria andSalesOrderCodeIn(List<String> value) {
            addCriterion("sales_order_code in", value, "salesOrderCode");
            return this;
        }
    }
}
