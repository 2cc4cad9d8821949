/*
 * Bundles a list of WhAllotRcd records with two Integer quantities, canUseQuantity and
 * chn2018CanUseQuantity, so they can be returned together as one result.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;

import java.util.List;

public class WhAllotStoreApplicationRcdVO {

	private List<WhAllotRcd> rcds;
	
	/**
	 * Integer rather than int, so null marks a value that was never set, as distinct from zero.
	 * The same holds for the field below.
	 */
	private Integer canUseQuantity;
	
	private Integer chn2018CanUseQuantity;

	public List<WhAllotRcd> getRcds() {
		return rcds;
	}

	public void setRcds(List<WhAllotRcd> rcds) {
		this.rcds = rcds;
	}

	public Integer getCanUseQuantity() {
		return canUseQuantity;
	}

	public void setCanUseQuantity(Integer canUseQuantity) {
		this.canUseQuantity = canUseQuantity;
	}

	public Integer getChn2018CanUseQuantity() {
		return chn2018CanUseQuantity;
	}

	public void setChn2018CanUseQuantity(Integer chn2018CanUseQuantity) {
		this.chn2018CanUseQuantity = chn2018CanUseQuantity;
	}
	
}
