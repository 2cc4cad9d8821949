/*
 * A subclass of the activity rule detail model that adds no members.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectActivityRuleDetail;

public class WhWmsConnectActivityRuleDetailVO extends WhWmsConnectActivityRuleDetail {
}
