/*
 * Serializable holder of one list of strings; the getter returns exactly the list the setter
 * stored.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class PcsSkuSalesPriceBatchAuditVO implements Serializable {

	List<String> auditDatas;

	public List<String> getAuditDatas() {
		return auditDatas;
	}

	public void setAuditDatas(List<String> auditDatas) {
		this.auditDatas = auditDatas;
	}
	
}
