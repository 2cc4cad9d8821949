/*
 * Builds lookups over sales accounts; its Criteria adds equality conditions on login_name,
 * login_pwd and sales_status, each returning the same Criteria so they chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpSalesExample extends BaseExample<OpSalesExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andLoginNameEqualTo(String value) {
            addCriterion("login_name =", value, "loginName");
            return this;
        }

        /**
         * The given string is compared as-is with the login_pwd column; this method does not
         * transform the value in any way.
         */
        public Criteria andLoginPwdEqualTo(String value) {
            addCriterion("login_pwd =", value, "loginPwd");
            return this;
        }

        public Criteria andSalesStatusEqualTo(Integer value) {
            addCriterion("sales_status =", value, "salesStatus");
            return this;
        }
    }
}
