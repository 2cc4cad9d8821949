/*
 * Serializable holder of two nullable Date bounds; the class neither checks nor orders them.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.Date;

/**
 * A time window; ES queries read start and end.
 */
public class DateRange implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept by reference, so later changes to the caller's Date show through here.
	 */
	private Date start;
	private Date end;

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
