/*
 * Builds query conditions for the package-extra rows. Its Criteria filters only on package_id, as
 * a single value or a list. Each method passes the fragment, the value and the property name to
 * addCriterion and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpSoPackageInnerExample extends BaseExample<OpSoPackageInnerExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPackageIdEqualTo(Long value) {
            addCriterion("package_id =", value, "packageId");
            return this;
        }

        /**
         * One condition covers several packages; for example, ids 5 and 9 select the rows of both
         * packages.
         */
        public Criteria andPackageIdIn(List<Long> value) {
            addCriterion("package_id in", value, "packageId");
            return this;
        }
    }
}
