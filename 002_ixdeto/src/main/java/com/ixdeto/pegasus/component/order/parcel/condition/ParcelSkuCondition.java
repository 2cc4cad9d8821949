/*
 * Holds the parcel id used to filter parcel SKU lookups, with null meaning no filter.
 */
package com.ixdeto.pegasus.component.order.parcel.condition;

public class ParcelSkuCondition {

	private Long parcelId;

	public Long getParcelId() {
		return parcelId;
	}

	public void setParcelId(Long parcelId) {
		this.parcelId = parcelId;
	}
}
