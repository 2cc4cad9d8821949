/*
 * Builds query conditions for WhWmsConnectActivityRuleDetail rows; its Criteria adds no column
 * filters beyond those it inherits from the base class.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsConnectActivityRuleDetailExample extends BaseExample<WhWmsConnectActivityRuleDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
