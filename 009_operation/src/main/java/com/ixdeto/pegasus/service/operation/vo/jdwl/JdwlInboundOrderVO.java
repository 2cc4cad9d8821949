/*
 * Extends InboundOrderDTO with a beast operator ID and name, so one object carries the inherited
 * inbound order fields plus who handled them; both extras start as null.
 */
package com.ixdeto.pegasus.service.operation.vo.jdwl;

import com.ixdeto.commdata.vo.jdwl.qlcrowd.InboundOrderDTO;

public class JdwlInboundOrderVO extends InboundOrderDTO {
	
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
