/*
 * Builds filter conditions for district-to-physical-warehouse rows by district id, operator id and
 * physical warehouse code. Each method adds one condition through the base addCriterion and
 * returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhDistrictPhysicalWarehouseExample extends BaseExample<WhDistrictPhysicalWarehouseExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andDistrictIdEqualTo(Long value) {
            addCriterion("district_id =", value, "districtId");
            return this;
        }

        public Criteria andOperatorIdEqualTo(Long value) {
            addCriterion("operator_id =", value, "operatorId");
            return this;
        }

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }

        public Criteria andPhysicalWarehouseCodeIn(List<String> values) {
            // The list form of the physical-warehouse filter. It matches any of the given codes in
            // one IN condition.
            addCriterion("physical_warehouse_code in", values, "physicalWarehouseCode");
            return this;
        }
    }
}
