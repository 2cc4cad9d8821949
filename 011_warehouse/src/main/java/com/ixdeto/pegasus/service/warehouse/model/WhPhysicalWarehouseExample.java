/*
 * Builds query conditions over the city, code, house number, id, name, warehouse group, status and
 * type columns. BaseExample calls createCriteriaInternal to get a Criteria. Each Criteria method
 * appends one column test through addCriterion and returns the same Criteria, so tests chain, as
 * in andCodeEqualTo(c).andWarehouseStatusEqualTo(s). Every call passes the column text, the value
 * and a Java property name together.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhPhysicalWarehouseExample extends BaseExample<WhPhysicalWarehouseExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCityIdIn(List<Long> values) {
            addCriterion("city_id in", values, "cityId");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCodeIn(List<String> values) {
            addCriterion("code in", values, "code");
            return this;
        }

        public Criteria andHouseNoEqualTo(String value) {
            addCriterion("house_no =", value, "houseNo");
            return this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        /**
         * The value is passed on unchanged and no wildcard characters are added here, so a pattern
         * match needs them in the value itself.
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andWarehouseGroupIdIn(List<Long> values) {
            addCriterion("warehouse_group_id in", values, "warehouseGroupId");
            return this;
        }

        /**
         * Uses the one-argument addCriterion form because an is-null test compares against no
         * value.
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

        public Criteria andWarehouseTypeIn(List<Integer> values) {
            addCriterion("warehouse_type in", values, "warehouseType");
            return this;
        }
    }
}
