/*
 * Serializable criteria bean holding a connect id, a list of connect ids and a bar code, each
 * stored and returned exactly as given.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhWmsConnectPickSkuCond extends BaseQueryCond implements Serializable {
	
	private Long connectId;
	
	/**
	 * connectIds keeps the caller's list reference and is independent of connectId.
	 */
	private List<Long> connectIds;
	
	private String barCode;
	
	public Long getConnectId() {
		return connectId;
	}
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public List<Long> getConnectIds() {
		return connectIds;
	}
	public void setConnectIds(List<Long> connectIds) {
		this.connectIds = connectIds;
	}

}
