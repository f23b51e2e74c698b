/*
 * Formats the current time with SimpleDateFormat in the China locale, names a date's weekday,
 * counts whole days since a given time, and reads the current time from the Date header of a HEAD
 * request. None of these throw: an unparseable date gives back the input or 0, and a failed
 * request gives 0.
 */
package com.raltadex.ycode.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as text in the formats the screens and the server use, and the network's clock. */
public class DateTimeUtils {

    private static final String TIME_SOURCE = "http://sz.speaking.example/";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentDate() {
        return getCurrentTime("yyyy-MM-dd");
    }

    public static String getCurrentDate2() {
        return getCurrentTime("yyyy-MM-dd");
    }

    public static String getCurrentDate3() {
        return getCurrentTime("yyyyMMddHHmmss");
    }

    public static String getCurrentDate4() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            // An unparseable date is returned as given.
            return date;
        }
    }

    public static long getDaysFromSpeTime(String time) {
        if (time == null) {
            return 0;
        }
        // The most detailed pattern goes first because parse accepts a matching prefix, so
        // "yyyy-MM-dd" alone would read a full timestamp and drop its time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date then = new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
                // Integer division truncates toward zero: 36 hours ago gives 1, and a time 12
                // hours ahead gives 0.
                return (System.currentTimeMillis() - then.getTime()) / (24L * 3600 * 1000);
            } catch (Exception ignored) {
            }
        }
        // Null or text matching no pattern gives 0, the same as a time earlier today.
        return 0;
    }

    public static long getNetWorkTime() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(TIME_SOURCE).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("HEAD");
            conn.connect();
            // Reading the response code waits for the response headers before getDate reads them.
            conn.getResponseCode();
            return conn.getDate();
        } catch (Exception e) {
            // getDate itself gives 0 when the server sends no Date header, so callers see 0 for
            // that case and for any failure alike.
            return 0;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
