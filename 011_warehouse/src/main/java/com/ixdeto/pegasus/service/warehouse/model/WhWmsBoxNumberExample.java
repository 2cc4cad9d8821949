/*
 * Builds box-number query conditions on box number, box type and physical warehouse code. Each
 * Criteria method appends one test through addCriterion and returns itself, so calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsBoxNumberExample extends BaseExample<WhWmsBoxNumberExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBoxNumberLike(Integer value) {
            addCriterion("box_number like", value, "boxNumber");
            return this;
        }

        public Criteria andBoxTypeEqualTo(Integer value) {
            addCriterion("box_type =", value, "boxType");
            return this;
        }

        /**
         * When chained after andBoxTypeEqualTo, both tests are added to the same Criteria.
         */
        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }
    }
}
