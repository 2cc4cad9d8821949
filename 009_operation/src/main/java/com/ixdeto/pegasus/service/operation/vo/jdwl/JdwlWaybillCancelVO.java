/*
 * Extends the SDK's WaybillCancelDTO with a beast operator ID and name, so a cancel request
 * carries who issued it next to the SDK fields; both start as null.
 */
package com.ixdeto.pegasus.service.operation.vo.jdwl;

import com.jdwl.open.api.sdk.WaybillCrowdCancelApi.WaybillCancelDTO;

public class JdwlWaybillCancelVO extends WaybillCancelDTO{
	
	private Long beastOperatorId;
	private String beastOperatorName;
	
	public Long getBeastOperatorId() {
		return beastOperatorId;
	}

	public void setBeastOperatorId(Long beastOperatorId) {
		this.beastOperatorId = beastOperatorId;
	}

	public String getBeastOperatorName() {
		return beastOperatorName;
	}

	public void setBeastOperatorName(String beastOperatorName) {
		this.beastOperatorName = beastOperatorName;
	}
}
