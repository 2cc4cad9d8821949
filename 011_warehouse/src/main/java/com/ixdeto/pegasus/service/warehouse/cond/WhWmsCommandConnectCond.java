/*
 * Holds filter values for command-to-connect link queries: command codes, record ids, connect ids
 * and a cancel flag. It extends BaseQueryCond, is Serializable, and only stores what its setters
 * receive.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhWmsCommandConnectCond extends BaseQueryCond implements Serializable{
	private String commandCode;
	private List<String> commandCodes;
	private List<Long> ids;
	private Long connectId;
	private List<Long> connectIds;
	private Integer cancelFlag;
	/**
	 * A second list of command codes beside commandCodes. Each is its own field with its own
	 * accessors, so filling one leaves the other null.
	 */
	private List<String> commandCodeList;

	public String getCommandCode() {
		return commandCode;
	}

	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	public Long getConnectId() {
		return connectId;
	}

	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}

	public List<Long> getConnectIds() {
		return connectIds;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setConnectIds(List<Long> connectIds) {
		this.connectIds = connectIds;
	}

	public Integer getCancelFlag() {
		return cancelFlag;
	}

	public void setCancelFlag(Integer cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	public List<String> getCommandCodes() {
		return commandCodes;
	}

	public void setCommandCodes(List<String> commandCodes) {
		this.commandCodes = commandCodes;
	}

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}

	public List<String> getCommandCodeList() {
		return commandCodeList;
	}

	public void setCommandCodeList(List<String> commandCodeList) {
		this.commandCodeList = commandCodeList;
	}
}
