/*
 * Carries one bonded-warehouse allot request as a single object: a WhTlBuyerApply header, its
 * WhTlBuyerApplyLine list, a string of allot codes, a type code and an operator id. It holds no
 * logic. The setters store the references they receive, so a list passed in is shared with the
 * caller rather than copied.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApply;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApplyLine;

import java.util.List;

public class BondedWarehouseAllotApplyVO {

	private WhTlBuyerApply whTlBuyerApply;
	
	/**
	 * Null until set. Nothing here checks that these lines match the header held in
	 * whTlBuyerApply.
	 */
	private List<WhTlBuyerApplyLine> whTlBuyerApplyLines;
	
	/**
	 * Held as one String. This class never splits it into separate codes.
	 */
	private String allotCodes;
	
	private Integer type;
	
	private Long operatorId;

	public WhTlBuyerApply getWhTlBuyerApply() {
		return whTlBuyerApply;
	}

	public void setWhTlBuyerApply(WhTlBuyerApply whTlBuyerApply) {
		this.whTlBuyerApply = whTlBuyerApply;
	}

	public List<WhTlBuyerApplyLine> getWhTlBuyerApplyLines() {
		return whTlBuyerApplyLines;
	}

	public void setWhTlBuyerApplyLines(
			List<WhTlBuyerApplyLine> whTlBuyerApplyLines) {
		this.whTlBuyerApplyLines = whTlBuyerApplyLines;
	}

	public String getAllotCodes() {
		return allotCodes;
	}

	public void setAllotCodes(String allotCodes) {
		this.allotCodes = allotCodes;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

}
