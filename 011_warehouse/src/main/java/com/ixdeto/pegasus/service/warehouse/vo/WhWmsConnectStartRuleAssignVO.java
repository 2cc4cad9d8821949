/*
 * Extends the rule-assignment model with an operator display name and makes it Serializable. The
 * name is only stored, never derived from inherited fields here.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleAssign;

import java.io.Serializable;

public class WhWmsConnectStartRuleAssignVO extends WhWmsConnectStartRuleAssign implements Serializable{

	private String assignedOperaterName;

	public String getAssignedOperaterName() {
		return assignedOperaterName;
	}

	public void setAssignedOperaterName(String assignedOperaterName) {
		this.assignedOperaterName = assignedOperaterName;
	}
	
}
