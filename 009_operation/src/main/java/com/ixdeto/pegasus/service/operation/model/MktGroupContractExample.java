/*
 * Query builder for group contracts whose Criteria adds equality, date-range and LIKE conditions
 * on account type, dates, code, status and group names, each method returning the same Criteria so
 * calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;

public class MktGroupContractExample extends BaseExample<MktGroupContractExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAccountTypeEqualTo(Integer value) {
            addCriterion("account_type =", value, "accountType");
            return this;
        }

        /**
         * Pairing this with andAvailableDateLessThanOrEqualTo gives an inclusive range: bounds a
         * and b match rows where a <= available_date <= b.
         */
        public Criteria andAvailableDateGreaterThanOrEqualTo(Date value) {
            addCriterion("available_date >=", value, "availableDate");
            return this;
        }

        public Criteria andAvailableDateLessThanOrEqualTo(Date value) {
            addCriterion("available_date <=", value, "availableDate");
            return this;
        }

        /**
         * The value is passed as given and this method adds no wildcard characters, so a prefix
         * search supplies its own, as in ABC% for codes starting with ABC.
         */
        public Criteria andCodeLike(String value) {
            addCriterion("code like", value, "code");
            return this;
        }

        public Criteria andContractStatusEqualTo(Integer value) {
            addCriterion("contract_status =", value, "contractStatus");
            return this;
        }

        public Criteria andExpiredDateGreaterThanOrEqualTo(Date value) {
            addCriterion("expired_date >=", value, "expiredDate");
            return this;
        }

        /**
         * java.util.Date carries a time of day, so if the column stores times, an upper bound set
         * to midnight excludes later values on that day.
         */
        public Criteria andExpiredDateLessThanOrEqualTo(Date value) {
            addCriterion("expired_date <=", value, "expiredDate");
            return this;
        }

        public Criteria andGroupNameCnLike(String value) {
            addCriterion("group_name_cn like", value, "groupNameCn");
            return this;
        }

        public Criteria andGroupNameLike(String value) {
            addCriterion("group_name like", value, "groupName");
            return this;
        }
    }
}
