/*
 * Builds query conditions for WhWmsConnectStartForbideRule rows; createCriteriaInternal returns a
 * Criteria that adds no column filters.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsConnectStartForbideRuleExample extends BaseExample<WhWmsConnectStartForbideRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
