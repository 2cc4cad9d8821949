/*
 * Bundles one flow id with a list of distribution VOs, and holds no logic.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsDistributionPara {
	private Long connectId;//流程Id
	/**
	 * The field is package-private and starts with a capital letter. The setter assigns it without
	 * this, which resolves correctly because the parameter name starts lowercase.
	 */
	List<WhWmsConnectDistributionVO> WhWmsConnectDistributionVOList;
	public List<WhWmsConnectDistributionVO> getWhWmsConnectDistributionVOList() {
		return WhWmsConnectDistributionVOList;
	}
	public void setWhWmsConnectDistributionVOList(List<WhWmsConnectDistributionVO> whWmsConnectDistributionVOList) {
		WhWmsConnectDistributionVOList = whWmsConnectDistributionVOList;
	}
	public Long getConnectId() {
		return connectId;
	}
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}
}
