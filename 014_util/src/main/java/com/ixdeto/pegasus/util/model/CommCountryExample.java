/*
 * Query example for comm_country; its Criteria adds nothing to BaseExample.GeneratedCriteria.
 */
package com.ixdeto.pegasus.util.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CommCountryExample extends BaseExample<CommCountryExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
