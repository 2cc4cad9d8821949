/*
 * Serializable query criterion that carries a single value, paraName, set and read through a plain
 * setter and getter.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;

public class WhWmsConnectParaCond extends BaseQueryCond implements Serializable {

	private String paraName;

	public String getParaName() {
		return paraName;
	}

	public void setParaName(String paraName) {
		this.paraName = paraName;
	}
}
