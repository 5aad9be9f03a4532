/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone, converting
 * between unix seconds and Java milliseconds. Most of the named formatters forward to one
 * converter with a fixed pattern.
 */
package com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具，服务器的时间都是 unix 秒
 */
public class TimeUtils {

    public static String getFormatDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getUnixTimeStamp() {
        // Milliseconds are divided by 1000 and truncated, e.g. 1500 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDateStringForLongForUnix(String unixTime, String pattern) {
        try {
            // Trims, parses and multiplies by 1000, e.g. " 86400 " becomes 86400000 ms, shown as
            // "1970-01-02" with yyyy-MM-dd in UTC.
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(unixTime.trim()) * 1000));
        } catch (RuntimeException e) {
            // Unparseable text or a bad pattern returns the input unchanged, and null input
            // returns "".
            return StringUtils.nullStrToEmpty(unixTime);
        }
    }

    public static String stringToDateSimple2(String time, String pattern) {
        return getDateStringForLongForUnix(time, pattern);
    }

    /** 2016.07.12 */
    public static String pointToDate(String time) {
        return getDateStringForLongForUnix(time, "yyyy.MM.dd");
    }

    /** 2016.07.12 14:20 */
    public static String point_ToDate(String time) {
        return getDateStringForLongForUnix(time, "yyyy.MM.dd HH:mm");
    }

    /** 2016-07-12 */
    public static String lineToDate(String time) {
        return getDateStringForLongForUnix(time, "yyyy-MM-dd");
    }

    /** 2016年07月12日 14:20 */
    public static String stringToDate(String time) {
        return getDateStringForLongForUnix(time, "yyyy年MM月dd日 HH:mm");
    }

    /** 2016年07月12日 */
    public static String stringToDateSimple(String time) {
        return getDateStringForLongForUnix(time, "yyyy年MM月dd日");
    }

    /** 2016年07月 */
    public static String monthToDateSimple(String time) {
        return getDateStringForLongForUnix(time, "yyyy年MM月");
    }

    /** 2016年 */
    public static String yearToDate(String time) {
        return getDateStringForLongForUnix(time, "yyyy年");
    }

    /** "2016年" 转为 unix 秒 */
    public static String getTimestamp(String time) {
        try {
            // Parses the year as its first instant in the default time zone, then drops the
            // milliseconds; unparseable text gives "".
            return String.valueOf(new SimpleDateFormat("yyyy年").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
