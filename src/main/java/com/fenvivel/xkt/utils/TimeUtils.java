/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the default time zone. They
 * format the current moment or a day offset, find week boundaries, turn "yyyy-MM-dd" into epoch
 * millis, convert exam durations and show Android date and time pickers. The pickers report the
 * user's choice as a zero-padded string through the two callback interfaces. showDatePickerDialog
 * passes its optional bound strings through getChangeTime to set the picker limits. Each call
 * creates its own formatter and calendar, so no state is shared between calls.
 */
package com.fenvivel.xkt.utils;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Receives the picked date as "yyyy-MM-dd" from showDatePickerDialog.
     */
    public interface MyDataOnCick {
        void setDataClick(String currData);
    }

    /**
     * Receives the picked time as "HH:mm" from showTimePickerDialog.
     */
    public interface MyTimeOnCick {
        void setTimeClick(String currTime);
    }
    
	/**
	 * Formats only the current date as "yyyy-MM-dd", with no time part.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getEveryMinuteNow() {
		Date d1 = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(d1);
	}
	
	/**
	 * timeStyle is a SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getEveryMinuteNow(String timeStyle) {
		Date d1 = new Date();
		SimpleDateFormat format = new SimpleDateFormat(timeStyle);
		return format.format(d1);
	}

	/**
	 * Starts from the date seven days back and moves it to the Sunday (the DAY_OF_WEEK minimum) of
	 * that calendar week. The first day of the week is not set here, so it comes from the default
	 * locale, and that decides whether this Sunday falls before or after the starting date.
	 */
	public static String getTopSevenDate() throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = getDateBefore();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sdf.parse(today));
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMinimum(Calendar.DAY_OF_WEEK));
		return sdf.format(calendar.getTime());
	}

	public static String getMinWeekDate() throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = TimeUtils.getEveryMinuteNow();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sdf.parse(today));
		// Must come before the DAY_OF_WEEK change below so that the week runs Sunday to Saturday.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		// Going back one day makes a Sunday count with the previous week, so the result is the
		// Monday of a Monday-to-Sunday week. On a Monday, -1 gives Sunday, that week's Sunday is
		// the same day, and +1 returns today. On a Sunday, -1 gives Saturday, the week's Sunday is
		// six days back, and +1 gives the Monday six days ago.
		calendar.add(Calendar.DATE, -1);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMinimum(Calendar.DAY_OF_WEEK));
		Calendar monday = Calendar.getInstance();
		monday.setTime(calendar.getTime());
		// The calendar is lenient, so day 31 + 1 rolls over to the first of the next month.
		monday.set(Calendar.DAY_OF_MONTH, monday.get(Calendar.DATE) + 1);
		return sdf.format(monday.getTime());
	}

	public static String getMaxWeekDate() throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = TimeUtils.getEveryMinuteNow();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sdf.parse(today));
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.add(Calendar.DATE, -1);
		// Moves to the Saturday (the DAY_OF_WEEK maximum) of the Sunday-first week. Adding one day
		// below gives the Sunday that ends the Monday-to-Sunday week, which is today when today is
		// Sunday.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
		Calendar sunday = Calendar.getInstance();
		sunday.setTime(calendar.getTime());
		sunday.set(Calendar.DAY_OF_MONTH, sunday.get(Calendar.DATE) + 1);
		return sdf.format(sunday.getTime());
	}

	public static String getDateBefore() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// The lenient Calendar normalizes a negative day: on day 3, setting day -4 lands seven
		// days back in the previous month.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - 7);
		return sdf.format(now.getTime());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getEveryMinuteNow(int days) {
		Date now = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(now);
		gc.add(Calendar.DAY_OF_MONTH, days);
		Date resultDate = gc.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(resultDate);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getEveryMinuteNowAll() {
		Date d1 = new Date();
		System.out.println(d1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(d1);
	}

	@SuppressLint("SimpleDateFormat")
	public static long getChangeTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long millionSeconds = 0;
		Date date;
		try {
			date = format.parse(time);
			millionSeconds = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millionSeconds;
	}


	// Converts a minute count, optionally suffixed with "分钟", into seconds.
	public static long getExamSecond(String time){
		// Expects the two-char suffix at the end: "30分钟" becomes "30" and returns 1800. Any other
		// non-numeric text throws NumberFormatException.
		if (time.contains("分钟")){
			time = time.substring(0, time.length() - 2);
		}
		long temp = Long.parseLong(time);
		return temp*60;
	}

	/**
	 * Splits seconds into minutes and seconds without padding: 125 gives "2分5秒".
	 */
	public static String getExamTimeString(long time){
		String strMin = time / 60 + "分";
		String strSec = time % 60 + "秒";
		return strMin + strSec;
	}

	public static void showDatePickerDialog(Context mContext, final String start_day, String defined_day, final MyDataOnCick myDataOnCick) {
        // The dialog opens on today's date.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDateDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1; a single-digit month or day gets a
                // leading 0.
                String fm = monthOfYear + 1 + "";
                String fd = dayOfMonth + "";
                String currData = year + "-" + (fm.length() == 1 ? ("0" + fm) : fm) + "-"
                        + (fd.length() == 1 ? ("0" + fd) : fd);
                myDataOnCick.setDataClick(currData);
            }


        }, mYear, mMonth, mDay);
        DatePicker dp = mDateDialog.getDatePicker();
        // Blank bounds are skipped; a bound that fails to parse becomes 0 millis through
        // getChangeTime.
        if (StringUtils.isNotNull(start_day)) {
            dp.setMinDate(getChangeTime(start_day));
        }

        if (StringUtils.isNotNull(defined_day)) {
            dp.setMaxDate(getChangeTime(defined_day));
        }
        mDateDialog.show();
    }

    public static void showTimePickerDialog(Context mContext, final MyTimeOnCick myTimeOnCick) {
        // Opens on the current hour and minute; the final true argument selects 24-hour mode.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        TimePickerDialog mTimeDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String currTime = "";
                if (hourOfDay < 10) {
                    currTime = "0" + hourOfDay;
                } else {
                    currTime = "" + hourOfDay;
                }

                currTime += ":";
                // Pads minutes to two digits, so 9:05 is reported as "09:05" and 14:00 as "14:00".
                if (minute == 0) {
                    currTime += "00";
                } else if (minute < 10) {
                    currTime += "0" + minute;
                } else {
                    currTime += minute;
                }

                myTimeOnCick.setTimeClick(currTime);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        mTimeDialog.show();
    }
}
