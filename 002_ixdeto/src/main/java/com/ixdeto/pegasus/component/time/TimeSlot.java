package com.ixdeto.pegasus.component.time;

import java.util.Date;

/**
 * A numbered slot of a day, from start to end.
 */
public interface TimeSlot {

	int getId();

	Date getStart();

	Date getEnd();
}
