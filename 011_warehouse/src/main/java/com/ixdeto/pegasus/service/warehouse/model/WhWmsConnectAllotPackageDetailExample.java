/*
 * Builds query conditions for allot package detail rows. Its only added filter,
 * andAllotPackageIdEqualTo, matches rows by parent package id through the inherited addCriterion
 * and returns the Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsConnectAllotPackageDetailExample extends BaseExample<WhWmsConnectAllotPackageDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAllotPackageIdEqualTo(Long value) {
            addCriterion("allot_package_id =", value, "allotPackageId");
            return this;
        }
    }
}
