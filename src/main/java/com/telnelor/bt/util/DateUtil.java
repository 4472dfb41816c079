/*
 * Formats times and digit strings with SimpleDateFormat in the default time zone, except
 * paserTime, which first makes Asia/Shanghai the process-wide default.
 */
package com.telnelor.bt.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {
    /**
     * 移除构造方法
     */
    private DateUtil() {

    }

    /**
     * 时间格式化
     *
     */
    public static String formatDate(String oldStr) {
        // Takes characters 4 to 8 as month and day, e.g. "12345678" gives "56月78日"; null or
        // shorter input is caught and returns null.
        String str = null;
        try {
            String month = oldStr.substring(4, 6);
            String day = oldStr.substring(6, 8);
            str = month + "月" + day + "日";
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    public static String dateToMillionFormatXD(long time) {

        Date date = new Date(time);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Uses the device's default time zone and locale, as does the HH:mm variant below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return formatter.format(calendar.getTime());
    }

    public static String dateToMillionFormatHhMm(long time) {

        Date date = new Date(time);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(calendar.getTime());
    }

    public static String millionSecondsToYy(long millionSeconds) {
        // 0 stands for the current time; the result ends in a space, as does getDateTime.
        if (millionSeconds==0) {
            millionSeconds = System.currentTimeMillis();
        }
        Date date = new Date(millionSeconds);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        return formatter.format(calendar.getTime())+" ";
    }

    public static String paserTime(long ms){
        // Changing the default zone affects every later default-zone formatting in the process,
        // including the other methods here.
        System.setProperty("user.timezone","Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return format.format(new Date(ms));
    }
    public static String getDateTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        return formatter.format(date)+" ";
    }
}
