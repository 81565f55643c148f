/*
 * Converts between epoch milliseconds, epoch seconds, Date objects and formatted date text, finds
 * the bounds of the current day, and counts days between dates, using the device's default time
 * zone. Several formatting methods build a new SimpleDateFormat and store it in the shared field f
 * before use, while daToStr reuses a single lazily created pattern kept in fm.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	private static SimpleDateFormat f = null;
	private static SimpleDateFormat fm = null;

	/***
	 * 获得当前日期  */
	public static String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/*
	 * 获得当天零点时间 毫秒
	 */

	public static long getIntervalTimesmorning() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static long getIntervalTimesnight() {
		Calendar cal = Calendar.getInstance();
		// A lenient Calendar rolls hour 24 over to 00:00 of the next day, so the result is the
		// start of tomorrow.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/*
	 * 获得某天最大时间
	 */
	public static String getStringTimesEnd() {
		// Because the night bound is tomorrow's midnight, the text is the following day's date.
		return dateToString(getIntervalTimesnight(), "yyyy-MM-dd");
	}

	public static String getStringTimesStart() {
		return dateToString(getIntervalTimesmorning(), "yyyy-MM-dd");
	}

	public static Date getDateimesStart() {
		return new Date(getIntervalTimesmorning());
	}

	public static Date getDateimesEnd() {
		return new Date(getIntervalTimesnight());
	}

	/** 秒转日期 */
	public static Date intTodate(int t) {
		// Multiplying by a long literal keeps the product in long, so large second counts do not
		// overflow int.
		return new Date(t * 1000l);
	}

	/** 将秒级时间戳转为日期文本 */
	public static String safeDateToString(long time) {
		// Takes seconds, not milliseconds, and formats to second precision.
		Date d = new Date(time * 1000l);
		f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return f.format(d);
	}

	/***
	 * 时间字符串转换成date类型时间
	 *  */

	public static Date getTimeToStamp(String time) {
		// Parses the Chinese-labelled pattern in the China locale; text that does not match makes
		// this method return null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒",
				Locale.CHINA);
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/** 将时间戳转换为时间 */
	public static String dateToString(long time) {
		Date d = new Date(time);
		f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return f.format(d);
	}

	/** 将时间戳转换为时间 @param time @param dateformat @return */
	public static String dateToString(long time, String dateformat) {
		Date d = new Date(time);
		f = new SimpleDateFormat(dateformat);
		return f.format(d);
	}

	/** 将时间字符串转为long类型的时间 */
	public static long stringToInterval(String dateStr, String dateFormat) {
		long time = 0;
		f = new SimpleDateFormat(dateFormat);
		try {
			// A parse failure leaves the result at 0, which is also the epoch, so callers cannot
			// tell the two cases apart.
			time = f.parse(dateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}


	/**
	 * 计算两个日期相差天数
	 */
	public static int calculateDateDiffer(Date old, Date now) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(old);
		c2.setTime(now);

		// Compares calendar dates, not elapsed time: 23:00 on one day and 01:00 on the next differ
		// by 1.
		return (int) (dayNumber(c2) - dayNumber(c1));
	}

	private static long dayNumber(Calendar c) {
		Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		u.clear();
		// Copies only the local year, month and day into a cleared UTC calendar, so the millis
		// land exactly on a UTC midnight and dividing by a day's milliseconds yields a whole day
		// index that daylight-saving shifts cannot change.
		u.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return u.getTimeInMillis() / 86400000L;
	}

	/**
	 * 获取格式化的时间
	 *
	 * @param timestamp
	 * @return
	 */
	public static int[] getFormatTime(long timestamp) {
		int[] result = { -1, -1, -1 };
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(timestamp);
		// Calendar.MONTH is zero-based, so January comes back as 0; the array order is month, day,
		// year.
		result[0] = instance.get(Calendar.MONTH);
		result[1] = instance.get(Calendar.DAY_OF_MONTH);
		result[2] = instance.get(Calendar.YEAR);
		return result;
	}

	/**
	 * 计算两个日期之间相差的天数
	 *
	 * @param startDay
	 * @param endDay
	 * @return
	 */
	public static int calculateDays(Date startDay, Date endDay) {
		// Partial days round up: 36 hours is 1.5 days and becomes 2.
		int days = (int) Math.ceil((endDay.getTime() - startDay.getTime())
				/ (1440 * 60 * 1000d));
        /**
         * days大于零，表明startDay早于endDay
         */
		return Math.abs(days);
	}

	/**
	 * 判断两个日期是否是同一天
	 *
	 * @param date1
	 * @param date2
	 * @return
     */
	public static boolean isOneDay(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		// Each check depends on the previous one, so only identical year, month and day give true.
		boolean isSameYear = cal1.get(Calendar.YEAR) == cal2
				.get(Calendar.YEAR);
		boolean isSameMonth = isSameYear
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
		boolean isSameDate = isSameMonth
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
				.get(Calendar.DAY_OF_MONTH);

		return isSameDate;
	}

	/**
	 * 将date转化为string
	 *
	 * @param date
	 * @return
	 */
	public static String daToStr(Date date) {
		String result = "";
		if (null != date) {
			// The pattern is created on first use and kept; a null date gives "".
			if (null == fm) {
				fm = new SimpleDateFormat("yyyy-MM-dd");
			}
			try {
				result = fm.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
