/*
 * Builds task queries that match by code or by prdc_job_code, chaining each equality condition
 * onto the same Criteria.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsPrdcJobTaskExample extends BaseExample<WhWmsPrdcJobTaskExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andPrdcJobCodeEqualTo(String value) {
            // Selects the tasks that share one prdc_job_code value.
            addCriterion("prdc_job_code =", value, "prdcJobCode");
            return this;
        }
    }
}
