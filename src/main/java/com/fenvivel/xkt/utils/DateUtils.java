/*
 * Formats millisecond durations for display.
 */
package com.fenvivel.xkt.utils;

import java.util.Locale;

/**
 * 时间格式化工具
 */
public class DateUtils {

    /**
     * 毫秒时长转为 "mm:ss"
     */
    public static String timeParse(int duration) {
        // Integer division drops the remainder: 125500 ms gives 125 s and then "02:05". Minutes
        // are not capped, so 3600000 ms gives "60:00".
        int seconds = duration / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
