package com.ixdeto.pegasus.service.operation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day helpers of the express-rule checks.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"7", "1", "2", "3", "4", "5", "6"};

    /**
     * The day of a date as yyyy-MM-dd; null stays null.
     */
    public static String dateToYMD(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * The weekday of a yyyy-MM-dd day as "1" (Monday) to "7" (Sunday), the form of a logistics
     * company's package days; null or an unreadable day gives null.
     */
    public static String dateToWeek(String ymd) {
        if (ymd == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(ymd));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return null;
        }
    }
}
