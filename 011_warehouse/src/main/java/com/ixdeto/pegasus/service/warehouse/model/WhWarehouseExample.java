/*
 * Builds warehouse query conditions. createCriteriaInternal supplies a new Criteria, and each
 * method appends one column test through addCriterion and returns the same Criteria so calls
 * chain. andIdNotEqualTo excludes one row: for example, andCodeEqualTo(c).andIdNotEqualTo(id)
 * finds the other rows that have code c.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWarehouseExample extends BaseExample<WhWarehouseExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCodeIn(List<String> values) {
            addCriterion("code in", values, "code");
            return this;
        }

        /**
         * Uses the SQL <> operator, which never matches a row whose id is null.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return this;
        }

        public Criteria andPhysicalWarehouseIdEqualTo(Long value) {
            addCriterion("physical_warehouse_id =", value, "physicalWarehouseId");
            return this;
        }

        public Criteria andWarehouseGroupIdEqualTo(Long value) {
            addCriterion("warehouse_group_id =", value, "warehouseGroupId");
            return this;
        }

        /**
         * Passes the list on without checking it for null or emptiness.
         */
        public Criteria andWarehouseGroupIdIn(List<Long> values) {
            addCriterion("warehouse_group_id in", values, "warehouseGroupId");
            return this;
        }

        /**
         * Uses the one-argument addCriterion form because the null test takes no value.
         */
        public Criteria andWarehouseGroupIdIsNull() {
            addCriterion("warehouse_group_id is null");
            return this;
        }

        public Criteria andWarehouseStatusEqualTo(Integer value) {
            addCriterion("warehouse_status =", value, "warehouseStatus");
            return this;
        }

        public Criteria andWarehouseTypeEqualTo(Integer value) {
            addCriterion("warehouse_type =", value, "warehouseType");
            return this;
        }
    }
}
