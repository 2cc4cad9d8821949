/*
 * Extends the OpReturnUnusual model with a single extra field, the source order code, carried
 * alongside every inherited field.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;

public class OpReturnUnusualVO extends OpReturnUnusual {
	private String sourceOrderCode;
	
	public String getSourceOrderCode() {
		return sourceOrderCode;
	}

	public void setSourceOrderCode(String sourceOrderCode) {
		this.sourceOrderCode = sourceOrderCode;
	}
}
