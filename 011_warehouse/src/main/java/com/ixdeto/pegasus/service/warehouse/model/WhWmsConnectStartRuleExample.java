/*
 * Builds query conditions for connect start rule rows. It offers equality filters on enable, name,
 * physical_warehouse_code and type, plus an inequality on id. Each method adds one condition
 * through the inherited addCriterion and returns the Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsConnectStartRuleExample extends BaseExample<WhWmsConnectStartRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andEnableEqualTo(Integer value) {
            addCriterion("enable =", value, "enable");
            return this;
        }

        /**
         * Uses the SQL <> operator, so chaining it with andNameEqualTo finds other rows that share
         * a name while leaving out the row with the given id.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return this;
        }

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }

        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
