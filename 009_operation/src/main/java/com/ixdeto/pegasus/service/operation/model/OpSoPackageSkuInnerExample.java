/*
 * Builds filters on the package_sku_id column, for one id or a list of ids. It hands the base
 * example its own Criteria, whose methods each add one condition and return the same Criteria so
 * calls can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpSoPackageSkuInnerExample extends BaseExample<OpSoPackageSkuInnerExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPackageSkuIdEqualTo(Long value) {
            addCriterion("package_sku_id =", value, "packageSkuId");
            return this;
        }

        /**
         * Takes a List and adds it as one "in" condition, so one call covers several ids.
         */
        public Criteria andPackageSkuIdIn(List<Long> value) {
            addCriterion("package_sku_id in", value, "packageSkuId");
            return this;
        }
    }
}
