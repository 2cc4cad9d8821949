/*
 * Builds query conditions for shortage rows by package code, exactly or within a list, and by a
 * null status. Each method returns the same Criteria so the conditions chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpSoPackageShortageExample extends BaseExample<OpSoPackageShortageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPackageCodeEqualTo(String value) {
            // Matches the packageCode field of the shortage model; the IN variant below checks
            // several codes in one condition.
            addCriterion("package_code =", value, "packageCode");
            return this;
        }

        public Criteria andPackageCodeIn(List<String> value) {
            addCriterion("package_code in", value, "packageCode");
            return this;
        }

        /**
         * Uses the one-argument form of addCriterion because "is null" takes no value. SQL
         * equality never matches null, so this is the way to select rows with no status.
         */
        public Criteria andStatusIsNull() {
            addCriterion("status is null");
            return this;
        }
    }
}
