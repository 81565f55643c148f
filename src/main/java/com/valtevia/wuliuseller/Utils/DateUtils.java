/*
 * Date helpers that convert epoch times to Date objects or strings, parse one fixed Chinese-format
 * date, and compare or measure the gap between two dates. Some methods take seconds (intTodate,
 * safeDateToString) and others take milliseconds, so callers must pass the matching unit. All
 * calendar work uses Calendar.getInstance, so the results depend on the device's default time
 * zone.
 */
package com.valtevia.wuliuseller.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Each formatting method replaces this with a new SimpleDateFormat just before using it.
     */
    private static SimpleDateFormat formatter = null;

    public static Date intTodate(int time) {
        // Casting to long before multiplying keeps large second counts from overflowing int. For
        // example, 1,500,000,000 * 1000 does not fit in an int.
        long temp = (long) time * 1000;
        Date d = new Date(temp);
        return d;
    }

    public static String safeDateToString(long time) {
        // Input is in seconds, and time * 1000 is computed in long arithmetic.
        Date date = new Date(time * 1000);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Parses the pattern with year, month, day, hour, minute and second markers in Chinese.
     * Returns null when the text does not match.
     */
    public static Date getTimeToStamp(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        Date date = null;

        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String dateToString(long time) {
        Date date = new Date(time);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    public static String dateToString(long time, String format) {
        Date date = new Date(time);
        formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Counts calendar days, not 24-hour periods: the day-of-year difference plus the length of
     * each full year between. For example, Dec 31 of a non-leap year (day 365) to Jan 1 of the
     * next (day 1) gives 1 - 365 + 365 = 1. The second loop makes the result negative when now
     * falls in an earlier year.
     */
    public static int calculateDateDiffer(Date old, Date now) {
        long diff = old.getTime();
        long diff2 = now.getTime();
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(old);
        c2.setTime(now);

        int diffDay = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        GregorianCalendar g = new GregorianCalendar();
        for (int y = y1; y < y2; y++) {
            diffDay += g.isLeapYear(y) ? 366 : 365;
        }
        for (int y = y2; y < y1; y++) {
            diffDay -= g.isLeapYear(y) ? 366 : 365;
        }

        return diffDay;
    }

    /**
     * 返回日期的月日年
     */
    public static int[] getFormatTime(long timestamp) {
        // Every slot is overwritten below, so the -1 values are never returned.
        int[] res = new int[]{-1, -1, -1};
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timestamp);
        // Calendar.MONTH is zero-based, so January comes back as 0.
        res[0] = now.get(Calendar.MONTH);
        res[1] = now.get(Calendar.DAY_OF_MONTH);
        res[2] = now.get(Calendar.YEAR);
        return res;
    }

    public static int calculateDays(Date startDate, Date end) {
        // The millisecond gap divided by 86,400,000 is rounded up before taking the absolute
        // value. So +36 hours gives ceil(1.5) = 2, while -36 hours gives ceil(-1.5) = -1, which
        // becomes 1.
        double calc = Math.ceil((end.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24.));
        return Math.abs((int) calc);
    }

    public static boolean isOneDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        boolean isOneDay = false;

        // Compares year, then month, then day of month, and stops at the first mismatch.
        isOneDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        if (isOneDay) {
            isOneDay = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
            if (isOneDay) {
                isOneDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
            }
        }
        return isOneDay;
    }

}
