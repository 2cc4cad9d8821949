/*
 * Builds query conditions on warehouse-area rows for a MyBatis mapper. Each Criteria method adds
 * one equality on a column (code, house type, name or type) and returns the Criteria, so calls
 * chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsWarehouseAreaExample extends BaseExample<WhWmsWarehouseAreaExample.Criteria> {

    /**
     * BaseExample calls this to make each new Criteria of this subclass.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andHouseTypeEqualTo(String value) {
            addCriterion("house_type =", value, "houseType");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return this;
        }

        public Criteria andTypeEqualTo(String value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
