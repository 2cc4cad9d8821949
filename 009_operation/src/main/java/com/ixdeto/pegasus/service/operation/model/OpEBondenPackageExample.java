/*
 * Builds filters for queries on package status rows like those in OpEBondenPackage. Each column
 * has an equality form and an in-list form. Each method adds one test and returns the same
 * Criteria so calls chain, for example andIdIn(ids).andDataCheckStatusEqualTo(0).
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpEBondenPackageExample extends BaseExample<OpEBondenPackageExample.Criteria> {

    /**
     * Lets the parent BaseExample create this subclass, so these column methods are available on
     * its criteria.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBondedWarehouseStatusEqualTo(Integer value) {
            addCriterion("bonded_warehouse_status =", value, "bondedWarehouseStatus");
            return this;
        }

        /**
         * Picks packages in any of several bonded warehouse states in one query, for example [1,
         * 3]. The list is passed as given, with no null or empty check.
         */
        public Criteria andBondedWarehouseStatusIn(List<Integer> value) {
            addCriterion("bonded_warehouse_status in", value, "bondedWarehouseStatus");
            return this;
        }

        public Criteria andCusStateusEqualTo(Integer value) {
            addCriterion("cus_stateus =", value, "cusStateus");
            return this;
        }

        public Criteria andCusStateusIn(List<String> value) {
            addCriterion("cus_stateus in", value, "cusStateus");
            return this;
        }

        public Criteria andDataCheckStatusEqualTo(Integer value) {
            addCriterion("data_check_status =", value, "dataCheckStatus");
            return this;
        }

        public Criteria andDataCheckStatusIn(List<Integer> value) {
            addCriterion("data_check_status in", value, "dataCheckStatus");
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

        public Criteria andPackageIdEqualTo(Long value) {
            addCriterion("package_id =", value, "packageId");
            return this;
        }

        public Criteria andPackageIdIn(List<Integer> value) {
            addCriterion("package_id in", value, "packageId");
            return this;
        }

        /**
         * The column is spelled rec_stateus, the same way as recStateus in OpEBondenPackage.
         */
        public Criteria andRecStateusEqualTo(Integer value) {
            addCriterion("rec_stateus =", value, "recStateus");
            return this;
        }

        public Criteria andRecStateusIn(List<String> value) {
            addCriterion("rec_stateus in", value, "recStateus");
            return this;
        }

        /**
         * reference_code matches the String referenceCode field of OpEBondenPackage. Exact codes
         * go here, and several at once go to andReferenceCodeIn.
         */
        public Criteria andReferenceCodeEqualTo(String value) {
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }

        public Criteria andReferenceCodeIn(List<String> value) {
            addCriterion("reference_code in", value, "referenceCode");
            return this;
        }
    }
}
