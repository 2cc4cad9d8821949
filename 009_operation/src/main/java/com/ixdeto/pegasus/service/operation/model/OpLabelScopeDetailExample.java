/*
 * Builds query conditions for label scope detail rows; its Criteria adds one filter that matches
 * the id column against a list of values.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpLabelScopeDetailExample extends BaseExample<OpLabelScopeDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Integer> value) {
            addCriterion("id in", value, "id");
            return this;
        }
    }
}
