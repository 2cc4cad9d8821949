/*
 * Builds query conditions for subject rows. Its one method restricts code to a list and returns
 * the same Criteria.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceSubjectExample extends BaseExample<OpFinanceSubjectExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * For example, a list of three codes matches rows whose code is any one of them.
         */
        public Criteria andCodeIn(List<String> value) {
            addCriterion("code in", value, "code");
            return this;
        }
    }
}
