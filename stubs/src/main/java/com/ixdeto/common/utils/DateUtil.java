package com.ixdeto.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Stand-in for the shop's common library: date arithmetic and formatting on java.util.Date. */
public class DateUtil {

    public static Date getNow() {
        return new Date();
    }

    /** The date in the pattern, or null for a null date. */
    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate_YYYY_MM_DD(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String getNowFormat(String pattern) {
        return format(getNow(), pattern);
    }

    public static String getCurrDate_YYYY_MM_DD() {
        return getNowFormat("yyyy-MM-dd");
    }

    public static String getCurrDate_YYYY_MM_DD_HH_MM_SS() {
        return getNowFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrTime_YYYYMMDDHHMMSS() {
        return getNowFormat("yyyyMMddHHmmss");
    }

    /** The text read in the pattern; text that does not match it is refused with an IllegalArgumentException. */
    public static Date parse(String text, String pattern) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date in " + pattern + ": " + text, e);
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static int getCurrYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    public static Date addYears(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    public static Date addDay(Date date, Integer days) {
        return add(date, Calendar.DAY_OF_YEAR, days);
    }

    public static Date addDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_YEAR, days);
    }

    public static Date addMin(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date addMinutes(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    /** 00:00:00.000 of the day. */
    public static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 23:59:59.999 of the day. */
    public static Date dayEnd(Date date) {
        return new Date(add(dayStart(date), Calendar.DAY_OF_YEAR, 1).getTime() - 1);
    }

    /** 23:59:59.000 of the day. */
    public static Date dayEndSecond(Date date) {
        return new Date(add(dayStart(date), Calendar.DAY_OF_YEAR, 1).getTime() - 1000);
    }

    /** Whole calendar days from the first date to the second (negative when the second is earlier). */
    public static int daysBetween(Date from, Date to) throws ParseException {
        long days = (dayStart(to).getTime() - dayStart(from).getTime()) / (24L * 60 * 60 * 1000);
        return (int) days;
    }

    /** Whether the time lies between start and end, both included. */
    public static boolean isInTime(Date start, Date end, Date time) {
        return time != null && !time.before(start) && !time.after(end);
    }

    /** Whether the time of day now lies between the two HH:mm:ss times, both included. */
    public static boolean isInTime(String startTime, String endTime) {
        String now = getNowFormat("HH:mm:ss");
        return now.compareTo(startTime) >= 0 && now.compareTo(endTime) <= 0;
    }
}
