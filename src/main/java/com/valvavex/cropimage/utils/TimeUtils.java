/*
 * Turns millisecond timestamps into date strings, using a caller-given pattern, a default
 * year-month-day pattern, or the last-modified time of the file at a path, with a fixed epoch
 * string when that file is absent.
 */
package com.valvavex.cropimage.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {

    private static final String TAG = "TimeUtils";

    private final static String PATTERN = "yyyy-MM-dd";

    public TimeUtils() {}

    /**
     * 将时间戳按指定格式转化成字符串
     */
    public static String timeFormat(long timeStamp, String strPattern) {
        // A fresh formatter is built on each call, so the pattern can differ from one call to the
        // next.
        SimpleDateFormat format = new SimpleDateFormat(strPattern, Locale.CHINA);
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    public static String formatPhotoDate(long time) {
        return timeFormat(time, PATTERN);
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            long time = file.lastModified();
            return TimeUtils.formatPhotoDate(time);
        }
        return "1970-01-01";
    }

}
