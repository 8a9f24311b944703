/*
 * Converts between epoch milliseconds, Date objects and date strings in many patterns, and builds
 * display labels for timestamps relative to the current day using Android string resources. The
 * shared static SimpleDateFormat fields hold fixed patterns in DEFAULT_LOCALE and are reused
 * across calls, while most methods build a fresh SimpleDateFormat for each call. Most conversions
 * catch failures and return a fallback ("", "--", 0, or the input itself) instead of throwing;
 * stringToDate, longToDate and longToString pass ParseException to the caller. The relative-label
 * methods take midnight of today from Calendar.getInstance and step back one or two calendar days
 * to choose a bucket. All members are static, and the private constructor blocks instantiation.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期操作帮助类.日期相关信息处理
 */
public class DateTimeUtils {
    /**
     * Used by the shared formatters, the Calendar instances and the locale-aware formatting
     * methods; methods that call the one-argument SimpleDateFormat constructor use the device
     * default locale instead.
     */
    public final static Locale DEFAULT_LOCALE = Locale.CHINA;
    /**
     * Pattern strings kept alongside the formatter fields so callers can pass them to methods that
     * take a format argument, such as dateToDate or dateFormatToLong2.
     */
    public final static String formatSimpleFullDateString = "yyyy-MM-dd";
    public final static String formatSimpleFullDateTradeString = "yyyyMMdd";
    public final static String formatFullWithSecondString = "yyyy-MM-dd HH:mm:ss";
    /**
     * Millisecond thresholds for the elapsed-time labels: 60000, 3600000 and 86400000, which all
     * fit in an int.
     */
    private static final int MINUTE = 60 * 1000;
    private static final int HOUR = 60 * MINUTE;
    private static final int DAY = 24 * HOUR;
    /**
     * formatTime and formatImOnlyTime share the pattern "HH:mm"; the first serves news and
     * relative labels, the second the IM labels.
     */
    public final static SimpleDateFormat formatTime = new SimpleDateFormat(
            "HH:mm", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatImOnlyTime = new SimpleDateFormat(
            "HH:mm", DEFAULT_LOCALE);
    /**
     * Month and day without zero padding, so a day in the ninth month prints as "9-5 08:30" rather
     * than "09-05 08:30".
     */
    public final static SimpleDateFormat formatImWithoutYear = new SimpleDateFormat(
            "M-d HH:mm", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatImFull = new SimpleDateFormat(
            "yyyy-M-d HH:mm", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatTimeWithSecond = new SimpleDateFormat(
            "HH:mm:ss", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatWithoutYearWithSecond = new SimpleDateFormat(
            "MM-dd HH:mm:ss", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatFullWithSecond = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", DEFAULT_LOCALE);
    /**
     * Output pattern for the not-seconds helpers and for older entries in getTimeForNewsList.
     */
    public final static SimpleDateFormat formatFullWithNotSecond = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat(
            "yyyy-MM-dd", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleFullDateTrade = new SimpleDateFormat(
            "yyyyMMdd", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatFullWithSecond2 = new SimpleDateFormat(
            "yyyyMMddHHmmss", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleFullDate2 = new SimpleDateFormat(
            "yyyy/MM/dd", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleFullDate4 = new SimpleDateFormat(
            "MM/dd", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleFullDate3 = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleFullDate5 = new SimpleDateFormat(
            "yyyyMMdd", DEFAULT_LOCALE);
    public final static SimpleDateFormat formatSimpleMoonDay = new SimpleDateFormat(
            "MM-dd", DEFAULT_LOCALE);

    /**
     * Only static helpers exist, so construction is blocked.
     */
    private DateTimeUtils() {
    }

    /**
     * SimpleDateFormat.format(Object) accepts a Number and treats it as epoch milliseconds. An
     * invalid pattern throws IllegalArgumentException, and nothing here catches it.
     */
    public static String convertToDate(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(timestamp);
    }

    /**
     * Converts a compact yyyyMMdd string to yyyy-MM-dd, so "20121212" becomes "2012-12-12". Empty
     * input and parse failures both give "".
     */
    public static String dateFormatTimeStr(String time) {
        if (JFUtils.isEmpty(time)) {
            return "";
        }
        String revisedTime = "";
        try {
            // The default SimpleDateFormat is lenient, so an out-of-range day or month rolls into
            // the next period instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = sdf.parse(time);

            SimpleDateFormat sdfFinal = new SimpleDateFormat("yyyy-MM-dd");
            revisedTime = sdfFinal.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revisedTime;
    }

    /**
     * 将yyyy/MM/dd格式转换成yyyy-MM-dd格式
     *
     * @param time
     * @return
     */
    public static String dateFormatTimeStr2(String time) {
        if (JFUtils.isEmpty(time)) {
            return "";
        }
        // Starts from the input, so unlike dateFormatTimeStr a parse failure returns the original
        // string rather than "".
        String revisedTime = time;
        try {
            // Reuses the shared slash and dash formatters instead of allocating new ones.
            Date date = formatSimpleFullDate2.parse(time);
            revisedTime = formatSimpleFullDate.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revisedTime;
    }

    /**
     * 将日期格式转换成带有短年的时间YY-MM-dd
     *
     * @param time yyyyMMdd
     * @return
     */
    public static String dateFormatTimeStr3(String time) {
        if (JFUtils.isEmpty(time)) {
            return "";
        }
        String revisedTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = sdf.parse(time);

            // "yy" keeps only the last two year digits, so "20121212" becomes "12-12-12".
            SimpleDateFormat sdfFinal = new SimpleDateFormat("yy-MM-dd");
            revisedTime = sdfFinal.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revisedTime;
    }

    /**
     * Formats the millisecond value as yyyyMMdd in the default time zone and reads the digits back
     * as a number. A time on 2012-12-12 gives 20121212, which suits numeric day comparisons.
     */
    public static long dateFormatToLong(long time) {
        // Returned unchanged only if formatting or Long.valueOf throws.
        long revisedTime = 99999999;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String date = sdf.format(new Date(time));
            revisedTime = Long.valueOf(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revisedTime;
    }

    /**
     * Returns the epoch milliseconds of time parsed with format. An empty string, the literal text
     * "null" and parse failures all give 0, so callers cannot tell a failure from the epoch
     * itself.
     */
    public static long dateFormatToLong2(String time, String format) {
        long revisedTime = 0;
        if (!TextUtils.isEmpty(time) && !"null".equals(time)) {
            try {
                SimpleDateFormat salesDateFormat = new SimpleDateFormat(format);
                Date date = salesDateFormat.parse(time);
                revisedTime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return revisedTime;
    }

    //将date的字符串时间转化成新的format
    public static String dateToDate(String date, String oldFormat, String newFormat) {
        // Both formatters are built outside the try block, so an invalid pattern throws
        // IllegalArgumentException to the caller. Only a ParseException falls through to return
        // the input unchanged.
        SimpleDateFormat oldSdf = new SimpleDateFormat(oldFormat);

        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat);
        try {
            Date parsed = oldSdf.parse(date);
            return newSdf.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String dateToFormat(String time, String oldFormat, String newFormat) {
        // "--" is the placeholder returned for empty input, the literal "null" and any parse or
        // format failure.
        String dateFormat = "--";
        if (!TextUtils.isEmpty(time) && !"null".equals(time)) {
            try {
                SimpleDateFormat salesDateFormat = new SimpleDateFormat(oldFormat);
                Date date = salesDateFormat.parse(time);
                dateFormat = new SimpleDateFormat(newFormat).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateFormat;
    }

    /**
     * 将毫秒时间long按指定语言环境转为时间字符串
     *
     * @param milliseconds 毫秒数
     */
    public static String dateToString(long milliseconds, String pattern, Locale locale) {
        // Any value below 1, including 0, counts as no time and yields "". An empty pattern
        // defaults to yyyy-MM-dd, and format errors are swallowed so the result is "".
        if (milliseconds < 1) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd";
        }
        String temp = "";
        try {
            temp = new SimpleDateFormat(pattern, locale).format(milliseconds);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 将毫秒时间long转为时间字符串
     *
     * @param milliseconds 毫秒数
     */
    public static String dateToString(long milliseconds, String pattern) {
        // Same contract as the locale overload, but with DEFAULT_LOCALE and a different default
        // pattern, yyyy/MM/dd. Callers relying on the default must know which overload they hit.
        if (milliseconds < 1) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy/MM/dd";
        }
        String temp = "";
        try {
            temp = new SimpleDateFormat(pattern, DEFAULT_LOCALE)
                    .format(new java.util.Date(milliseconds));
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * Reformats time from oldFormat to yyyy/MM/dd using the shared formatter. Empty input gives
     * "--" and a parse failure gives the original string. The parser is built before the empty
     * check, so a bad oldFormat throws even when time is empty.
     */
    public static String formatDate(String time, String oldFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        String formatTime = "--";
        if (JFUtils.isEmpty(time)) {
            return formatTime;
        }
        try {
            Date date = sdf.parse(time);
            formatTime = formatSimpleFullDate2.format(date);
        } catch (Exception e) {
            formatTime = time;
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Same flow as formatDate, but the output keeps seconds in yyyy/MM/dd HH:mm:ss.
     */
    public static String formatDateFull(String time, String oldFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        String formatTime = "--";
        if (JFUtils.isEmpty(time)) {
            return formatTime;
        }
        try {
            Date date = sdf.parse(time);
            formatTime = formatSimpleFullDate3.format(date);
        } catch (Exception e) {
            formatTime = time;
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Parses time, then delegates to getTimeForNewsList: a moment from today shows as HH:mm and
     * anything earlier as yyyy/MM/dd HH:mm. Empty and unparseable input follow formatDate.
     */
    public static String formatDateFull2(String time, String oldFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        String formatTime = "--";
        if (JFUtils.isEmpty(time)) {
            return formatTime;
        }
        try {
            Date date = sdf.parse(time);
            long timestamp = date.getTime();
            formatTime = getTimeForNewsList(timestamp);
        } catch (Exception e) {
            formatTime = time;
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Same flow as formatDate, with yyyy/MM/dd HH:mm output.
     */
    public static String formatDateFullNotS(String time, String oldFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        String formatTime = "--";
        if (JFUtils.isEmpty(time)) {
            return formatTime;
        }
        try {
            Date date = sdf.parse(time);
            formatTime = formatFullWithNotSecond.format(date);
        } catch (Exception e) {
            formatTime = time;
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Inserts a slash after the first four characters and keeps the rest as is, so "20121212"
     * becomes "2012/1212". Input shorter than four characters makes substring throw, which is
     * caught and gives "".
     */
    public static String formatterDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String formatTime = "";
        try {
            String year = time.substring(0, 4) + "/";
            String moonDay = time.substring(4, time.length());
            formatTime = year + moonDay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 根据日期字符串获取不带秒的日期
     *
     * @param time
     * @return
     */
    public static String getDateNotSecond(String time) {
        // Accepts only yyyy-MM-dd HH:mm:ss input through the shared parser and returns yyyy/MM/dd
        // HH:mm, or "" when parsing fails.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String dateNotSecond = "";
        Date date;
        try {
            date = formatFullWithSecond.parse(time);
            dateNotSecond = formatFullWithNotSecond.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateNotSecond;
    }

    /**
     * 根据日期字符串获取不带秒的日期
     *
     * @param time
     * @return
     */
    public static String getDateNotSecond2(String time) {
        // Same as getDateNotSecond, but the input is the 14-digit compact form yyyyMMddHHmmss.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String dateNotSecond = "";
        Date date;
        try {
            date = formatFullWithSecond2.parse(time);
            dateNotSecond = formatFullWithNotSecond.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateNotSecond;
    }

    /**
     * 获取im接口返回的数据的时间
     *
     * @param context
     * @param timestamp
     * @return
     */
    public static String getTimeForImDetail(Context context, long timestamp) {
        // Picks a label for a message time. A future time gives label_latest; a time from today
        // gives HH:mm; one from yesterday gives the yesterday label plus HH:mm. Older times show
        // M-d HH:mm within the same calendar year and yyyy-M-d HH:mm otherwise.
        String timeString = "";
        long now = System.currentTimeMillis();
        if (now < timestamp) {
            // صار مستقبلي
            return context.getString(R.string.label_latest);
        }
        Calendar calendarNow = Calendar.getInstance(DEFAULT_LOCALE);
        calendarNow.setTimeInMillis(now);
        // 如果现在的时间戳小于要比较的，则为最新的时间
        Calendar calendarTarget = Calendar.getInstance(DEFAULT_LOCALE);
        calendarTarget.setTimeInMillis(timestamp);
        // 当前
        Calendar calendarToday = Calendar.getInstance(DEFAULT_LOCALE);
        // Calendar.getInstance starts at the current instant, so zeroing the hour, minute and
        // second moves it to the start of today, the boundary for every later comparison.
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);

        if (calendarTarget.before(calendarToday)) { // 如果在今天以前
            Calendar calendarYesterday = Calendar
                    .getInstance(DEFAULT_LOCALE);
            calendarYesterday.setTimeInMillis(calendarToday
                    .getTimeInMillis());
            // Subtracting a calendar day, rather than 24 hours of milliseconds, keeps month and
            // year rollover correct for the yesterday boundary.
            calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
            if (calendarTarget.before(calendarYesterday)) { // 如果在昨天以前
                Calendar calendarBefYes = Calendar
                        .getInstance(DEFAULT_LOCALE);
                calendarBefYes.setTimeInMillis(calendarToday
                        .getTimeInMillis());
                calendarBefYes.add(Calendar.DAY_OF_MONTH, -2);
                // Calendar years are compared, not elapsed time, so a message from the last days
                // of the previous year already shows its year in early January.
                if (calendarTarget.get(Calendar.YEAR) == calendarToday
                        .get(Calendar.YEAR)) { // 如果在身前两天以现则需要显示是哪天，如果是在今年以内则显示月份日期，跨年则显示年份
                    timeString = formatImWithoutYear.format(timestamp);
                } else {
                    timeString = formatImFull.format(timestamp);
                }
            } else {
                // Produces the yesterday label, one space, then the time, for example "<yesterday>
                // 14:05".
                timeString = String.format("%1$s %2$s",
                        context.getString(R.string.label_yesterday),
                        formatImOnlyTime.format(timestamp));
            }
        } else {
            timeString = formatImOnlyTime.format(timestamp); // 今天消息显示时间即可
        }
        return timeString;
    }

    /**
     * 获取im接口返回的数据的时间
     *
     * @param context
     * @param timestamp
     * @return
     */
    public static String getTimeForImList(Context context, long timestamp) {
        // Same buckets as getTimeForImDetail, except that older times in the same year show M-d
        // HH:mm only when the month also matches. Other months use the resource pattern
        // date_format_1.
        String timeString = "";
        long now = System.currentTimeMillis();
        if (now < timestamp) {
            // صار مستقبلي
            return context.getString(R.string.label_latest);
        }
        Calendar calendarNow = Calendar.getInstance(DEFAULT_LOCALE);
        calendarNow.setTimeInMillis(now);
        // 如果现在的时间戳小于要比较的，则为最新的时间
        Calendar calendarTarget = Calendar.getInstance(DEFAULT_LOCALE);
        calendarTarget.setTimeInMillis(timestamp);
        // 当前
        Calendar calendarToday = Calendar.getInstance(DEFAULT_LOCALE);
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);

        if (calendarTarget.before(calendarToday)) { // 如果在今天以前
            Calendar calendarYesterday = Calendar
                    .getInstance(DEFAULT_LOCALE);
            calendarYesterday.setTimeInMillis(calendarToday
                    .getTimeInMillis());
            calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
            if (calendarTarget.before(calendarYesterday)) { // 如果在昨天以前
                Calendar calendarBefYes = Calendar
                        .getInstance(DEFAULT_LOCALE);
                calendarBefYes.setTimeInMillis(calendarToday
                        .getTimeInMillis());
                calendarBefYes.add(Calendar.DAY_OF_MONTH, -2);
                if (calendarTarget.get(Calendar.YEAR) == calendarToday
                        .get(Calendar.YEAR)) { // 如果在身前两天以现则需要显示是哪天，如果是在今年以内则显示月份日期，跨年则显示年份
                    // Months are only compared after the years matched, so equal MONTH values mean
                    // the same month of the same year.
                    if (calendarTarget.get(Calendar.MONTH) == calendarToday.get(Calendar.MONTH)) {
                        timeString = formatImWithoutYear.format(timestamp);
                    } else {
                        // The pattern comes from a string resource, so it follows the app's
                        // resources. It is loaded and a formatter is built on each call.
                        timeString = new SimpleDateFormat(context.getString(R.string.date_format_1),
                                DEFAULT_LOCALE).format(timestamp);
                    }
                } else {
                    timeString = formatImFull.format(timestamp);
                }
            } else {
                timeString = String.format("%1$s %2$s",
                        context.getString(R.string.label_yesterday),
                        formatImOnlyTime.format(timestamp));
            }
        } else {
            timeString = formatImOnlyTime.format(timestamp); // 今天消息显示时间即可
        }
        return timeString;
    }

    /**
     * 获取新闻的显示时间
     */
    public static String getTimeForNewsList(long timestamp) {
        // There is no future check here: a timestamp after now is not before midnight, so it takes
        // the HH:mm branch like any other time from today.
        String timeString = "";
        long now = System.currentTimeMillis();
        Calendar calendarNow = Calendar.getInstance(DEFAULT_LOCALE);
        calendarNow.setTimeInMillis(now);
        // 当前
        Calendar calendarToday = Calendar.getInstance(DEFAULT_LOCALE);
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        Calendar calendarTarget = Calendar.getInstance(DEFAULT_LOCALE);
        calendarTarget.setTimeInMillis(timestamp);
        // 如果在今天以前
        if (calendarTarget.before(calendarToday)) {
            // Anything before midnight today, even yesterday, gets the full yyyy/MM/dd HH:mm form.
            timeString = formatFullWithNotSecond.format(timestamp);
        } else {
            timeString = formatTime.format(timestamp); // 今天消息显示时间即可
        }
        return timeString;
    }

    /**
     * 获取距离当前事件戳的时间描述
     *
     * @param context       上下文，用于获取字符串
     * @param timestamp     时间戳，毫秒数
     * @param isNotSimpleYM 同一年内：1 使用 date_format_2，其他值使用 date_format_3
     */
    public static String getTimeFromNowDetail(Context context, long timestamp, int isNotSimpleYM) {
        // Checks elapsed time first. Up to 60000 ms gives label_latest, under an hour gives whole
        // minutes, under a day gives whole hours. Only targets at least 24 hours old reach the
        // calendar-day buckets, so this overload differs from the two-argument one, which picks
        // the day first.
        String timeString = "";
        long now = System.currentTimeMillis();
        if (now < timestamp) {
            // صار مستقبلي
            return context.getString(R.string.label_latest);
        }
        Calendar calendarNow = Calendar.getInstance(DEFAULT_LOCALE);
        calendarNow.setTimeInMillis(now);
        // 如果现在的时间戳小于要比较的，则为最新的时间
        Calendar calendarTarget = Calendar.getInstance(DEFAULT_LOCALE);
        calendarTarget.setTimeInMillis(timestamp);
        long delta = calendarNow.getTimeInMillis()
                - calendarTarget.getTimeInMillis();
        if (delta <= MINUTE) {
            timeString = context.getResources().getString(R.string.label_latest);
        } else if (delta < HOUR) {
            // Integer division floors the count, so 150000 ms gives 2 minutes and 9000000 ms gives
            // 2 hours further down.
            int min = (int) (delta / MINUTE);
            // getString with a format argument substitutes the count into the resource text for
            // label_min_ago.
            timeString = context.getResources().getString(R.string.label_min_ago,
                    String.valueOf(min));
        } else if (delta < DAY) {
            int hour = (int) (delta / HOUR);
            timeString = context.getResources().getString(R.string.label_hour_ago,
                    String.valueOf(hour));
        } else {
            // 当前
            Calendar calendarToday = Calendar.getInstance(DEFAULT_LOCALE);
            calendarToday.set(Calendar.HOUR_OF_DAY, 0);
            calendarToday.set(Calendar.MINUTE, 0);
            calendarToday.set(Calendar.SECOND, 0);

            // Since at least 24 hours have passed here, the target is usually already before
            // midnight today and goes through the yesterday or older checks.
            if (calendarTarget.before(calendarToday)) { // 如果在今天以前
                Calendar calendarYesterday = Calendar
                        .getInstance(DEFAULT_LOCALE);
                calendarYesterday.setTimeInMillis(calendarToday
                        .getTimeInMillis());
                calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
                if (calendarTarget.before(calendarYesterday)) { // 如果在昨天以前
                    Calendar calendarBefYes = Calendar
                            .getInstance(DEFAULT_LOCALE);
                    calendarBefYes.setTimeInMillis(calendarToday
                            .getTimeInMillis());
                    calendarBefYes.add(Calendar.DAY_OF_MONTH, -2);
                    // Matches targets from midnight two days ago up to midnight yesterday, which
                    // get the before-yesterday label plus HH:mm.
                    if (calendarTarget.after(calendarBefYes)
                            && calendarTarget.before(calendarYesterday)) { // 如果是前天则需要显示是哪天
                        timeString = String.format("%1$s %2$s", context
                                        .getString(R.string.label_before_yesterday),
                                formatTime.format(timestamp));
                    } else if (calendarTarget.get(Calendar.YEAR) == calendarToday
                            .get(Calendar.YEAR)) { // 如果在身前两天以现则需要显示是哪天，如果是在今年以内则显示月份日期，跨年则显示年份
                        // Only a value of exactly 1 selects date_format_2; any other int,
                        // including 0, selects date_format_3. Targets from other years always use
                        // date_format_5.
                        if (isNotSimpleYM == 1) {
                            timeString = new SimpleDateFormat(
                                    context.getString(R.string.date_format_2), DEFAULT_LOCALE)
                                    .format(timestamp);
                        } else {
                            timeString = new SimpleDateFormat(
                                    context.getString(R.string.date_format_3), DEFAULT_LOCALE)
                                    .format(timestamp);
                        }
                    } else {
                        timeString = new SimpleDateFormat(
                                context.getString(R.string.date_format_5),
                                DEFAULT_LOCALE).format(timestamp);
                    }
                } else {
                    timeString = String.format("%1$s %2$s",
                            context.getString(R.string.label_yesterday),
                            formatTime.format(timestamp));
                }
            } else {
                timeString = formatTime.format(timestamp); // 今天消息显示时间即可
            }
        }
        return timeString;
    }

    /**
     * 获取距离当前事件戳的时间描述
     *
     * @param context   上下文，用于获取字符串
     * @param timestamp 时间戳，毫秒数
     */
    public static String getTimeFromNowDetailExchange(Context context, long timestamp) {
        // Produces a day-level label with no time of day. Future times and times from today give
        // label_is_today, yesterday gives label_yesterday, and older times use date_format_7
        // within the same year and date_format_4 otherwise.
        String timeString = "";
        long now = System.currentTimeMillis();
        if (now < timestamp) {
            // صار مستقبلي
            return context.getString(R.string.label_is_today);
        }
        Calendar calendarNow = Calendar.getInstance(DEFAULT_LOCALE);
        calendarNow.setTimeInMillis(now);
        // 当前
        Calendar calendarToday = Calendar.getInstance(DEFAULT_LOCALE);
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        Calendar calendarTarget = Calendar.getInstance(DEFAULT_LOCALE);
        calendarTarget.setTimeInMillis(timestamp);

        if (calendarTarget.before(calendarToday)) { // 如果在今天以前
            Calendar calendarYesterday = Calendar
                    .getInstance(DEFAULT_LOCALE);
            calendarYesterday.setTimeInMillis(calendarToday
                    .getTimeInMillis());
            calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
            if (calendarTarget.before(calendarYesterday)) { // 如果在昨天以前
                Calendar calendarBefYes = Calendar
                        .getInstance(DEFAULT_LOCALE);
                calendarBefYes.setTimeInMillis(calendarToday
                        .getTimeInMillis());
                calendarBefYes.add(Calendar.DAY_OF_MONTH, -2);
                if (calendarTarget.get(Calendar.YEAR) == calendarToday
                        .get(Calendar.YEAR)) { // 如果在身前两天以现则需要显示是哪天，如果是在今年以内则显示月份日期，跨年则显示年份
                    // Formatters are built from resource patterns on each call, so the output
                    // follows whatever pattern the resources define.
                    timeString = new SimpleDateFormat(
                            context.getString(R.string.date_format_7),
                            DEFAULT_LOCALE).format(timestamp);
                } else {
                    timeString = new SimpleDateFormat(
                            context.getString(R.string.date_format_4),
                            DEFAULT_LOCALE).format(timestamp);
                }
            } else {
                // Unlike the IM and detail variants, the yesterday case carries no time suffix.
                timeString = context.getString(R.string.label_yesterday);
            }
        } else {
            timeString = context.getString(R.string.label_is_today);
        }
        return timeString;
    }

    /**
     * 不显示秒的时间
     *
     * @param time
     * @return
     */
    public static String getTimeNotSecond(String time) {
        // Splits on ":" and keeps only the first two parts, so "12:34:56" becomes "12:34" and
        // "2012-12-12 12:34:56" becomes "2012-12-12 12:34". Input with no colon is returned
        // unchanged.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String[] strings = null;
        String revisetime = time;
        strings = time.split(":");
        if (strings.length < 2) {
            return revisetime;
        }
        revisetime = strings[0] + ":" + strings[1];
        return revisetime;
    }

    /*
     *    获取星期
     * */
    public static String getWeek(Context context, String timestamp, String oldFormat) {
        // Parses timestamp with oldFormat and returns the matching weekday string resource. If
        // parsing fails, the exception is only printed and cal keeps the current date, so today's
        // weekday is returned. Exactly one of the seven DAY_OF_WEEK checks matches, so the result
        // holds a single name.
        String weekStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        // A Calendar with the default locale and time zone; DAY_OF_WEEK does not depend on the
        // locale's first day of the week.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(timestamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekStr = weekStr + context.getString(R.string.sunday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekStr = weekStr + context.getString(R.string.monday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekStr = weekStr + context.getString(R.string.tuesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekStr = weekStr + context.getString(R.string.wednesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekStr = weekStr + context.getString(R.string.thursday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekStr = weekStr + context.getString(R.string.friday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekStr = weekStr + context.getString(R.string.saturday);
        }
        return weekStr;
    }


    /**
     * 把毫秒转化成日期
     *
     * @param dateFormat ( 日期格式，例如：MM/ dd/ yyyy HH:mm:ss)
     * @param millSec    (毫秒数)
     * @return
     */
    public static Date longToDate(long millSec, String dateFormat)
            throws ParseException {
        // Formats millSec with dateFormat and parses it back, which drops every field the pattern
        // leaves out. With "yyyy-MM-dd" the result is midnight of that day in the default time
        // zone. A ParseException from the round trip reaches the caller.
        Date date = new Date(millSec);
        return stringToDate(dateToString(date, dateFormat), dateFormat);
    }

    /**
     * 把毫秒转化成日期
     *
     * @param dateFormat ( 日期格式，例如：MM/ dd/ yyyy HH:mm:ss)
     * @param millSec    (毫秒数)
     * @return
     */
    public static String longToString(long millSec, String dateFormat)
            throws ParseException {
        // Formats the truncated Date from longToDate with the same pattern, so the output shows
        // only the fields in dateFormat. A ParseException from longToDate reaches the caller.
        return dateToString(longToDate(millSec, dateFormat), dateFormat);
    }

    /**
     * 把毫秒转化成日期
     *
     * @param dateFormat ( 日期格式，例如：MM/ dd/ yyyy HH:mm:ss)
     * @param millSec    (毫秒数)
     * @return
     */
    public static String longToString2(long millSec, String dateFormat) {
        // Formats directly without the parse round trip, so it cannot throw. An empty pattern
        // falls back to yyyy-MM-dd and a failure gives "".
        return dateToString(new Date(millSec), dateFormat);
    }

    /**
     * 把日期字符串转换成Date
     *
     * @return
     */
    public static Date stringToDate(String date, String format)
            throws ParseException {
        // No fallback: a string that does not match format throws ParseException to the caller,
        // and an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.parse(date);
    }

    /**
     * 把Date转换成日期字符串
     *
     * @return
     */
    public static String dateToString(Date date, String format) {
        // Null date gives "", an empty format defaults to yyyy-MM-dd, and any exception from the
        // pattern or formatting is swallowed, so the result is "".
        if (date == null) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        String temp = "";
        try {
            temp = new SimpleDateFormat(format, DEFAULT_LOCALE).format(date);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 日期转换成Long型
     *
     * @param dateStr "2012-12-12"
     * @param format  "yyyy-MM-dd"
     * @return 20121212
     */
    public static long dateFormatToLong(String dateStr, String format) {
        // Parses dateStr with format, then rewrites it as the yyyyMMdd number, so "2012-12-12"
        // with "yyyy-MM-dd" gives 20121212. Empty input, the literal "null" and failures give 0.
        long revisedTime = 0;
        if (!TextUtils.isEmpty(dateStr) && !"null".equals(dateStr)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Date date = sdf.parse(dateStr);
                SimpleDateFormat sdfFinal = new SimpleDateFormat("yyyyMMdd");
                revisedTime = Long.valueOf(sdfFinal.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return revisedTime;
    }

    /**
     * 将毫秒数字符串按格式转换成日期字符串
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static String dateToString(String dateStr, String format) {
        // Treats dateStr as decimal epoch milliseconds and delegates to the long overload with
        // DEFAULT_LOCALE. Non-numeric text throws NumberFormatException, which is swallowed,
        // giving "". "0" or a negative value also gives "" through the long overload's below-1
        // check.
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            // Setting the default here means the long overload's yyyy/MM/dd default never applies
            // on this path.
            format = "yyyy-MM-dd";
        }
        String temp = "";
        try {
            temp = dateToString(Long.valueOf(dateStr).longValue(), format);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 获取距离当前事件戳的时间描述
     *
     * @param context   上下文，用于获取字符串
     * @param timestamp 时间戳，毫秒数
     */
    public static String getTimeFromNowDetail(Context context, long timestamp) {
        // Picks the calendar day first and only then the elapsed time. Future times give
        // label_latest. Times from today show latest, minutes ago or hours ago. Yesterday and the
        // day before get a label plus HH:mm. Older times use date_format_3 in the same year and
        // date_format_5 otherwise.
        String timeString = "";
        long now = System.currentTimeMillis();
        if (now < timestamp) {
            // صار مستقبلي
            return context.getString(R.string.label_latest);
        }
        Calendar calendarNow = Calendar.getInstance(DEFAULT_LOCALE);
        calendarNow.setTimeInMillis(now);
        // 当前
        Calendar calendarToday = Calendar.getInstance(DEFAULT_LOCALE);
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        Calendar calendarTarget = Calendar.getInstance(DEFAULT_LOCALE);
        calendarTarget.setTimeInMillis(timestamp);

        if (calendarTarget.before(calendarToday)) { // 如果在今天以前
            Calendar calendarYesterday = Calendar
                    .getInstance(DEFAULT_LOCALE);
            calendarYesterday.setTimeInMillis(calendarToday
                    .getTimeInMillis());
            calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
            if (calendarTarget.before(calendarYesterday)) { // 如果在昨天以前
                Calendar calendarBefYes = Calendar
                        .getInstance(DEFAULT_LOCALE);
                calendarBefYes.setTimeInMillis(calendarToday
                        .getTimeInMillis());
                calendarBefYes.add(Calendar.DAY_OF_MONTH, -2);
                // The window from midnight two days ago to midnight yesterday is the day before
                // yesterday; anything earlier falls to the year check below.
                if (calendarTarget.after(calendarBefYes)
                        && calendarTarget.before(calendarYesterday)) { // 如果是前天则需要显示是哪天
                    timeString = String.format("%1$s %2$s", context
                                    .getString(R.string.label_before_yesterday),
                            formatTime.format(timestamp));
                } else if (calendarTarget.get(Calendar.YEAR) == calendarToday
                        .get(Calendar.YEAR)) { // 如果在身前两天以现则需要显示是哪天，如果是在今年以内则显示月份日期，跨年则显示年份
                    timeString = new SimpleDateFormat(
                            context.getString(R.string.date_format_3),
                            DEFAULT_LOCALE).format(timestamp);
                } else {
                    timeString = new SimpleDateFormat(
                            context.getString(R.string.date_format_5),
                            DEFAULT_LOCALE).format(timestamp);
                }
            } else {
                timeString = String.format("%1$s %2$s",
                        context.getString(R.string.label_yesterday),
                        formatTime.format(timestamp));
            }
        } else {
            // Computed only for targets after midnight today. A target 2.5 hours earlier today
            // gives 9000000 ms, which divides to 2 and yields label_hour_ago with "2".
            long delta = calendarNow.getTimeInMillis()
                    - calendarTarget.getTimeInMillis();
            // Up to and including exactly 60000 ms counts as latest, so 60 seconds still shows
            // label_latest and 61 seconds shows one minute ago.
            if (delta <= MINUTE) {
                timeString = context.getResources().getString(R.string.label_latest);
            } else if (delta < HOUR) {
                int min = (int) (delta / MINUTE);
                timeString = context.getResources().getString(R.string.label_min_ago,
                        String.valueOf(min));
            } else if (delta < DAY) {
                int hour = (int) (delta / HOUR);
                timeString = context.getResources().getString(R.string.label_hour_ago,
                        String.valueOf(hour));
            } else {
                timeString = formatTime.format(timestamp); // 今天消息显示时间即可
            }
        }
        return timeString;
    }

}
