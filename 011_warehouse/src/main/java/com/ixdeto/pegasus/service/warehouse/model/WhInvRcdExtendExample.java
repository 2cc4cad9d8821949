/*
 * Builds query conditions with a single column method. andRcdIdIn keeps rows whose rcd_id is in
 * the given list and returns the Criteria for chaining; for example [4, 8] matches rows linked to
 * 4 or 8.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhInvRcdExtendExample extends BaseExample<WhInvRcdExtendExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andRcdIdIn(List<Long> values) {
            addCriterion("rcd_id in", values, "rcdId");
            return this;
        }
    }
}
