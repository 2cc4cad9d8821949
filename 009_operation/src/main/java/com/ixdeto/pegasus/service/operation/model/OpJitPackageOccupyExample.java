/*
 * Query-condition object built on BaseExample whose Criteria declares one condition, equality on
 * package_code. It returns the same Criteria so further conditions can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpJitPackageOccupyExample extends BaseExample<OpJitPackageOccupyExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPackageCodeEqualTo(String value) {
            addCriterion("package_code =", value, "packageCode");
            return this;
        }
    }
}
