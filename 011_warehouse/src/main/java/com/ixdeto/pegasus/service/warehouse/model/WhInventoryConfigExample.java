/*
 * Builds query conditions with one column method. andInventoryIdEqualTo appends an inventory_id
 * equality and returns the same Criteria, so further conditions can chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhInventoryConfigExample extends BaseExample<WhInventoryConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andInventoryIdEqualTo(Long value) {
            addCriterion("inventory_id =", value, "inventoryId");
            return this;
        }
    }
}
