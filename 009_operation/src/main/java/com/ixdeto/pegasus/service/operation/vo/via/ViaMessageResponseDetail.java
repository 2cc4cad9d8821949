/*
 * Holds the log ID returned in a Via message response; the ID can be set through the constructor
 * or through the setter.
 */
package com.ixdeto.pegasus.service.operation.vo.via;

import java.io.Serializable;

public class ViaMessageResponseDetail implements Serializable {

	private String LogID;    //日志ID ；LogID+ Result ， LogID重要
	
	public ViaMessageResponseDetail(){}

	public ViaMessageResponseDetail(String logID) {
		super();
		LogID = logID;
	}

	public String getLogID() {
		return LogID;
	}

	public void setLogID(String logID) {
		LogID = logID;
	}
	
}
