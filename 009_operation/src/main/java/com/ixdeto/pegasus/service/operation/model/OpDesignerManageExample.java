/*
 * Builds query conditions for designer-management rows. createCriteriaInternal supplies the
 * Criteria subclass to the BaseExample parent, and each Criteria method adds one column test and
 * returns the same Criteria, so calls can chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpDesignerManageExample extends BaseExample<OpDesignerManageExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The value reaches the like test unchanged, so the caller writes any % wildcards into it.
         */
        public Criteria andDesignerNameLike(String value) {
            addCriterion("designer_name like", value, "designerName");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }
    }
}
