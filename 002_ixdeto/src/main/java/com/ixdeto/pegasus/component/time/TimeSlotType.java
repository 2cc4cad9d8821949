package com.ixdeto.pegasus.component.time;

/**
 * The kinds of time slots; deliveries are made in DELIVERY_TIME slots.
 */
public enum TimeSlotType {
	DELIVERY_TIME
}
