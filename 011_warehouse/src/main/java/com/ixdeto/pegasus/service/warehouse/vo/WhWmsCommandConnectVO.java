/*
 * Extends the WhWmsCommandConnect entity with a skuCode, an attached WhCommand and a list of Long
 * ids, and declares it Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnect;

import java.io.Serializable;
import java.util.List;

public class WhWmsCommandConnectVO extends WhWmsCommandConnect implements Serializable{

	public WhWmsCommandConnectVO() {}
	
	/**
	 * Sets commandCode and connectId through inherited setters and skuCode through this class's
	 * own setter. whCommand and ids stay null.
	 */
	public WhWmsCommandConnectVO(String whCommandCode, Long connectId, String skuCode) {
		setCommandCode(whCommandCode);
		setConnectId(connectId);
		setSkuCode(skuCode);
	}

	private String skuCode;
	
	private WhCommand whCommand;

	private List<Long> ids;
	
	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public WhCommand getWhCommand() {
		return whCommand;
	}

	public void setWhCommand(WhCommand whCommand) {
		this.whCommand = whCommand;
	}

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}

}
