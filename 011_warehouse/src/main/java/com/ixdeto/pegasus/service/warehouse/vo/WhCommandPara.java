/*
 * Wraps a list of WhCommand rows in one object so they can be passed as a single parameter.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

import java.util.List;

public class WhCommandPara {
	
	List<WhCommand> whCommandList;

	public List<WhCommand> getWhCommandList() {
		return whCommandList;
	}

	public void setWhCommandList(List<WhCommand> whCommandList) {
		this.whCommandList = whCommandList;
	}
}
