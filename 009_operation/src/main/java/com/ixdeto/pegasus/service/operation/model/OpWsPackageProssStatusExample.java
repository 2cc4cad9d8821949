/*
 * Builds filters on package_id. The Integer parameter matches the entity's Integer packageId.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpWsPackageProssStatusExample extends BaseExample<OpWsPackageProssStatusExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPackageIdEqualTo(Integer value) {
            addCriterion("package_id =", value, "packageId");
            return this;
        }
    }
}
