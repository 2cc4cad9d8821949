/*
 * Mutable filter bean for temporary cart pack queries, holding an optional tbsId, binding, spv id
 * and pack source that a DAO can read to narrow its lookup.
 */
package com.ixdeto.pegasus.component.cart.condition;

import com.ixdeto.support.enums.CartPackSource;

public class TempCartPackCondition {
	
	private String tbsId;

	private String binding;
	
	private Long spvId;
	
	/**
	 * The source starts as RAW, so a condition whose source is never set still carries RAW rather
	 * than null.
	 */
	private CartPackSource source = CartPackSource.RAW;

	public String getTbsId() {
		return tbsId;
	}

	public void setTbsId(String tbsId) {
		this.tbsId = tbsId;
	}

	public String getBinding() {
		return binding;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}

	public Long getSpvId() {
		return spvId;
	}

	public void setSpvId(Long spvId) {
		this.spvId = spvId;
	}

	public CartPackSource getSource() {
		return source;
	}

	public void setSource(CartPackSource source) {
		this.source = source;
	}
	
}
