package com.ixdeto.pegasus.component.time.service;

import com.ixdeto.pegasus.component.time.TimeSlot;
import com.ixdeto.pegasus.component.time.TimeSlotType;

import java.util.List;

public interface TimeSlotService {

	/**
	 * The delivery slot of this number, or null.
	 */
	TimeSlot getById(int id);

	List<TimeSlot> getByType(TimeSlotType type);
}
