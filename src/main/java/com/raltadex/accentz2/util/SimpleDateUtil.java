/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat in the default time
 * zone and locale, and turns a date into a relative label. getDayDiff parses both dates through
 * getDateFormat, counts whole days with daysOfTwo and maps the count to a label. isDifferOneDay
 * cuts both times down to midnight through a convert2String and convert2long round trip before
 * comparing. A new SimpleDateFormat is made on every call, so no formatter is shared between
 * threads.
 */
package com.raltadex.accentz2.util;

import com.raltadex.ycode.utils.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期明码和毫秒转换代码
 */
public class SimpleDateUtil {

    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String TIME_FORMAT_CN = "yyyy年MM月dd日 HH:mm:ss";
    public static String HOUR_FORMAT = "HH:mm:ss";
    public static String HOUR_MINUTE_FORMAT = "HH:mm";

    /**
     * 将日期明码转成毫秒
     *
     * @param date   2000-01-01 01:01:01 / 2000-01-01
     * @param format yyyy-MM-dd HH:mm:ss / yyyy-MM-dd
     */
    public static long convert2long(String date, String format) {
        // Returns 0 when the text cannot be parsed; parse reads only as far as the pattern needs,
        // so a date-time string read with DATE_FORMAT yields midnight of that date, as main shows.
        long time = 0l;
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format);
            time = sf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static long add1Day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Adds a calendar day in the local zone while keeping the wall-clock time, so across a
        // daylight-saving switch the result is 23 or 25 hours later, not always 24.
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    /**
     * 将long类型转成日期明码
     *
     * @param format yyyy-MM-dd HH:mm:ss / yyyy-MM-dd
     */
    public static String convert2String(long time, String format) {
        // Stays empty when formatting fails, for example on an invalid pattern.
        String s = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format);
            Date date = new Date(time);
            s = sf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String timeFormat(String time, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        // new Date(String) parses with the legacy Date.parse rules, not with format, and throws
        // IllegalArgumentException on text it cannot read.
        Date date = new Date(time);

        return sf.format(date);
    }

    /**
     * 两个时间相差是否大于1天
     */
    public static boolean isDifferOneDay(long lastTime, long crrentTime) {
        boolean flag = false;
        //上次时间
        String lastDateStr = convert2String(lastTime, DATE_FORMAT);
        long lastDateL = convert2long(lastDateStr, DATE_FORMAT);
        //当前时间
        String currentDateStr = convert2String(crrentTime, DATE_FORMAT);
        long currentDateL = convert2long(currentDateStr, DATE_FORMAT);

        // 86,400,000 ms per day fits an int; rounding the quotient absorbs 23- or 25-hour days,
        // and a current time earlier than lastTime gives a negative count and false.
        final int differ = 1 * 24 * 60 * 60 * 1000;

        //当前日期戳比上次日期戳至少大一天
        if (Math.round((currentDateL - lastDateL) / (double) differ) >= 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取系统当前时间
     */
    public static long curTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 功能简述:格式化显示时间
     */
    public static String getDayDiff(String time) {
        String currentTime = DateTimeUtils.getCurrentDate2();
        String result = "";
        try {
            // Only the part before the first space is kept, so a date-time string is compared as a
            // date; if parsing fails, that date part is returned as it is.
            String[] split = time.split(" ");
            if (split != null && split.length > 0) {
                time = split[0];
            }
            result = getDayDiff(time, currentTime);
        } catch (Exception e) {
            result = time;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能简述:格式化显示时间
     *
     * @throws ParseException
     */
    public static String getDayDiff(String fDateStr, String oDateStr)
            throws ParseException {
        // result counts days from fDateStr forward to oDateStr: 0 gives today, 1 yesterday, -1 a
        // day after oDateStr, other counts within a week the weekday name, and beyond 7 either way
        // the date string itself.
        int result = daysOfTwo(fDateStr, oDateStr);
        String timeResult = null;
        if (Math.abs(result) > 7) {// 超过7天的不显示星期
            timeResult = fDateStr;
        } else {
            switch (result) {
                case 1:
                    timeResult = "昨天";
                    break;
                case 0:
                    timeResult = "今天";
                    break;
                case -1:
                    timeResult = "请检查时间";
                    break;
                default:
                    timeResult = DateTimeUtils.getWeek(fDateStr);
                    break;
            }
        }
        return timeResult;
    }

    /**
     * 功能简述:计算天与天之间相差几天
     *
     * @throws ParseException
     */
    public static int daysOfTwo(String fDateStr, String oDateStr)
            throws ParseException {
        // Both strings must match DATE_FORMAT; otherwise the ParseException reaches the caller.
        Date fDate = getDateFormat(fDateStr);
        Date oDate = getDateFormat(oDateStr);
        // 按毫秒差计算，跨年时也正确；四舍五入以抵消夏令时的一小时偏差
        return (int) Math.round((oDate.getTime() - fDate.getTime()) / 86400000.0);
    }

    public static Date getDateFormat(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.parse(time);
    }

    public static Date getDateFormat1(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        return sdf.parse(time);
    }

    public static String getDateStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(date);
    }

    public static void main(String[] args) {
        System.out.println(convert2long("2000-01-01 01:01:01", DATE_FORMAT));
        System.out.println(convert2String(curTimeMillis(), TIME_FORMAT));
    }
}
