package com.ixdeto.member.util;

import com.ixdeto.common.utils.DateUtil;

import java.util.Date;

/** Stand-in for the shop's member system: date helpers (those of com.ixdeto.common.utils.DateUtil). */
public class DateTool {

    public static String getCurrentDateYY_MM_DD() {
        return DateUtil.getCurrDate_YYYY_MM_DD();
    }

    public static Date addDays(Date date, int days) {
        return DateUtil.addDay(date, days);
    }

    public static Date string2Date(String text, String pattern) {
        return DateUtil.parse(text, pattern);
    }

    public static String date2String(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }
}
