/*
 * Mutable bean behind the TimeSlot interface: setters fill the number, start and end, and toString
 * prints all three.
 */
package com.ixdeto.pegasus.component.time.support;

import com.ixdeto.pegasus.component.time.TimeSlot;

import java.util.Date;

/**
 * A time slot with its number, start and end.
 */
public class DefaultTimeSlotImpl implements TimeSlot {

	private int id;
	/**
	 * The getters hand back these same Date objects, so changing a returned Date changes the slot.
	 */
	private Date start;
	private Date end;

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	@Override
	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	@Override
	public String toString() {
		return "DefaultTimeSlotImpl [id=" + id + ", start=" + start + ", end=" + end + "]";
	}
}
