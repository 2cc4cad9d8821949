/*
 * Adds a list of command codes to a distribution record; the setter keeps the caller's list, so
 * both share one list.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectDistribution;

import java.util.List;

public class WhWmsConnectDistributionVO extends WhWmsConnectDistribution {

	private List<String> commandCodes;

	public List<String> getCommandCodes() {
		return commandCodes;
	}

	public void setCommandCodes(List<String> commandCodes) {
		this.commandCodes = commandCodes;
	}
	
	
}
