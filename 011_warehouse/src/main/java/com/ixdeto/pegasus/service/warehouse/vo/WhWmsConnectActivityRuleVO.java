/*
 * Pairs an activity rule with its list of detail VOs; the setter keeps the given list reference,
 * so later changes to that list show through getDetails.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectActivityRule;

import java.util.List;

public class WhWmsConnectActivityRuleVO extends WhWmsConnectActivityRule{

	private List<WhWmsConnectActivityRuleDetailVO> details;

	public List<WhWmsConnectActivityRuleDetailVO> getDetails() {
		return details;
	}

	public void setDetails(List<WhWmsConnectActivityRuleDetailVO> details) {
		this.details = details;
	}
	
	
	
	
}
