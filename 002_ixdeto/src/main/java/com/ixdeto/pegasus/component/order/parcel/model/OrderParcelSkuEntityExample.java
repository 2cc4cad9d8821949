/*
 * Builds query conditions for parcel SKU rows; createCriteriaInternal gives the base example this
 * Criteria, and andPackageIdEqualTo narrows results to the lines of one parcel.
 */
package com.ixdeto.pegasus.component.order.parcel.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OrderParcelSkuEntityExample extends BaseExample<OrderParcelSkuEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPackageIdEqualTo(Long value) {
            addCriterion("package_id =", value, "packageId");
            return this;
        }
    }
}
