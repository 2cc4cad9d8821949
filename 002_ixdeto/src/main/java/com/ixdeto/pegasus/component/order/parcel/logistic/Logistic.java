/*
 * Logistics record abstraction: a Long id plus the id of the parcel it belongs to.
 */
package com.ixdeto.pegasus.component.order.parcel.logistic;

import com.ixdeto.support.mark.HasIdGetter;

/**
 * 物流信息抽象
 */
public interface Logistic extends HasIdGetter.HasLongIdGetter {
	Long getParcelId();
}
