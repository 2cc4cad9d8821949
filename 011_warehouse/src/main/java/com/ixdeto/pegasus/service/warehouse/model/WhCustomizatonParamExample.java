/*
 * Builds filter conditions for parameter rows. Its only column filter is type equality, added
 * through the base addCriterion, and the same Criteria is returned for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhCustomizatonParamExample extends BaseExample<WhCustomizatonParamExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
