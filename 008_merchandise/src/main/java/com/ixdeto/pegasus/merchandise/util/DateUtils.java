/*
 * Derives the start of the current day by taking the current time in a Calendar and zeroing its
 * four time fields, leaving the date unchanged.
 */
package com.ixdeto.pegasus.merchandise.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Today at 00:00:00.000 in the JVM's time zone.
	 */
	public static Date getCurrentDateYMD() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
