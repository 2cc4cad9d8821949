/*
 * Marks a parcel as having a Long id and the id of its order.
 */
package com.ixdeto.pegasus.component.order.parcel;

import com.ixdeto.support.mark.HasIdGetter;

public interface Parcel extends HasIdGetter.HasLongIdGetter {
	
	Long getOrderId();

}
