// Stand-in for the maker's private com.dangel library (not published): day stepping on date texts.
package com.dangel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    /** The day before date, in the same pattern. */
    public static String getBeforeDay(String date, String pattern) {
        return addDays(date, pattern, -1);
    }

    /** The day after date, in the same pattern. */
    public static String getAfterDay(String date, String pattern) {
        return addDays(date, pattern, 1);
    }

    /** A text that does not match the pattern is returned unchanged. */
    private static String addDays(String date, String pattern, int days) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}
