/*
 * Builds conditions that narrow certificate detail rows to one year and month. Each method records
 * an equality condition through the inherited addCriterion and returns the same Criteria for
 * chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpFinanceCertificateDetailsExample extends BaseExample<OpFinanceCertificateDetailsExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The month is compared as a string, so a value of "3" will not match a stored "03".
         */
        public Criteria andMonthEqualTo(String value) {
            addCriterion("month =", value, "month");
            return this;
        }

        public Criteria andYearEqualTo(String value) {
            addCriterion("year =", value, "year");
            return this;
        }
    }
}
