/*
 * Builds filters over the statement columns. There are equality tests on status, users, express
 * type, id, month and file name, a list match on file names, and inclusive lower and upper bounds
 * on the check and creation times. Each call adds one condition to the same Criteria and returns
 * it, so a search is one chain of calls.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpStatementOfAccountExample extends BaseExample<OpStatementOfAccountExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAccountCheckStatusEqualTo(Integer value) {
            addCriterion("account_check_status =", value, "accountCheckStatus");
            return this;
        }

        /**
         * Paired with andAccountCheckTimeLessThanOrEqualTo, this gives an inclusive window.
         * Because Date carries a time of day, an upper bound at midnight of the last day leaves
         * out checks made later that day.
         */
        public Criteria andAccountCheckTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("account_check_time >=", value, "accountCheckTime");
            return this;
        }

        public Criteria andAccountCheckTimeLessThanOrEqualTo(Date value) {
            addCriterion("account_check_time <=", value, "accountCheckTime");
            return this;
        }

        public Criteria andAccountCheckUserIdEqualTo(Long value) {
            addCriterion("account_check_user_id =", value, "accountCheckUserId");
            return this;
        }

        /**
         * The same inclusive pattern applies to create_time. Using only one side gives an
         * open-ended range.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("create_user_id =", value, "createUserId");
            return this;
        }

        public Criteria andExpressTypeEqualTo(Integer value) {
            addCriterion("express_type =", value, "expressType");
            return this;
        }

        public Criteria andFileNameEqualTo(String value) {
            addCriterion("file_name =", value, "fileName");
            return this;
        }

        /**
         * Matches rows whose file_name equals any entry of the list; given two names, rows with
         * either name match.
         */
        public Criteria andFileNameIn(List<String> value) {
            addCriterion("file_name in", value, "fileName");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * Exact match on the month string, so the value must be written in the same format as
         * stored.
         */
        public Criteria andMonthEqualTo(String value) {
            addCriterion("month =", value, "month");
            return this;
        }
    }
}
