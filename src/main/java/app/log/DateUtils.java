/*
 * Calendar and timestamp helpers: shifting calendars by hours, days or weeks, snapping to the end
 * of an hour or day, formatting with the default or English locale, and moving epoch seconds to
 * and from local-offset seconds. The offset conversions are skipped when AdiController.isAdiPOrM()
 * is true, and they log their result through Logger. isDateInRange combines the shift helpers to
 * build a window around a date.
 */
package app.log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.ble2.AdiController;

public class DateUtils {

    public static void addOneDay(Calendar calendar) {
        calendar.add(Calendar.DATE, 1);
    }

    public static void addOneWeek(Calendar calendar) {
        // One day plus six gives a net seven days, and Calendar.add carries over month and year
        // boundaries.
        addOneDay(calendar);
        calendar.add(Calendar.DATE, 6);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static SimpleDateFormat createEnglishDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /**
     * The raw zone offset gets the DST savings added only if the current instant is in daylight
     * time, e.g. a +60 min zone in summer with 60 min DST gives 7200000 ms, or 120 minutes.
     */
    public static long getUtcOffsetMinutes() {
        Calendar mCal = Calendar.getInstance();
        TimeZone tz = mCal.getTimeZone();
        int offsetMillis = tz.getRawOffset();
        if (tz.inDaylightTime(mCal.getTime())) {
            offsetMillis += tz.getDSTSavings();
        }
        long minutes = TimeUnit.MINUTES.convert(offsetMillis, TimeUnit.MILLISECONDS);
        Logger.logDebug(String.format("GMT offset is %s min", minutes));

        return minutes;
    }

    /**
     * Unless isAdiPOrM() is true, the current zone and DST offset is added to epoch millis, giving
     * wall-clock seconds read as if they were UTC; e.g. at +2h, epoch 1000 s becomes 8200 s. The
     * result is truncated to int.
     */
    public static int getLocalTimeInSeconds() {
        int time = (int) (System.currentTimeMillis() / 1000);
        if (!AdiController.isAdiPOrM()) {
            Calendar cal = Calendar.getInstance();
            long offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            time = (int) ((cal.getTimeInMillis() + offset) / 1000);
        }
        Logger.logDebug("GET LocalTimeInSeconds >> TIME >> " + time);
        return time;
    }

    public static Long nowMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * This is the inverse of getLocalTimeInSeconds. It subtracts the offset in effect now, read
     * from calNow, whatever instant the timestamp names; e.g. at +2h, 8200 becomes 1000.
     */
    public static int toUtcSeconds(int timestamp) {
        int time = timestamp;
        if (!AdiController.isAdiPOrM()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp * 1000L);

            Calendar calNow = Calendar.getInstance();
            long offset = calNow.get(Calendar.ZONE_OFFSET) + calNow.get(Calendar.DST_OFFSET);
            time = (int) ((cal.getTimeInMillis() - offset) / 1000);
        }
        Logger.logDebug("GET UTCInSeconds >> TIME >> " + time);
        return time;
    }

    /**
     * The pattern has no milliseconds, and the literal 'Z' is parsed in the same default zone used
     * for formatting, so the round trip returns the current time truncated to whole seconds; if
     * parsing fails, the untruncated time is returned.
     */
    public static long getNormalizedTimeMillis() {
        Calendar now = Calendar.getInstance();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        String dateAsString = formatter.format(now.getTime());
        try {
            now.setTime(formatter.parse(dateAsString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return now.getTimeInMillis();
    }

    /**
     * All bounds are exclusive. Type 0 checks the hour before date, type 1 checks from the end of
     * the previous day up to date or to the end of its day, and any other type checks the week
     * after date.
     */
    public static boolean isDateInRange(Date selectedDate, Date date, int timePickerType, boolean contains) {
        // for range checking
        Calendar rangeStartCal = Calendar.getInstance();
        rangeStartCal.setTime(date);
        Calendar rangeEndCal = Calendar.getInstance();
        rangeEndCal.setTime(date);

        switch (timePickerType) {
            case 0: // hours
                // E.g. date 10:30 gives a window strictly between 09:30 and 10:30.
                subtractOneHour(rangeStartCal);
                return selectedDate.after(rangeStartCal.getTime()) && selectedDate.before(rangeEndCal.getTime());
            case 1: // days
                // E.g. date day D 14:00 gives a start of D-1 23:59:59, with milliseconds kept from
                // date, and an end of D 14:00 when contains is true, else D 23:59:59.
                subtractOneDay(rangeStartCal);
                setEndOfDay(rangeStartCal);
                if (!contains)
                    setEndOfDay(rangeEndCal);
                return selectedDate.after(rangeStartCal.getTime()) && selectedDate.before(rangeEndCal.getTime());
            default: // weeks
                // The window runs from date itself to date plus seven days, so rangeStartCal
                // serves as the end bound here.
                addOneWeek(rangeStartCal);
                return selectedDate.after(date) && selectedDate.before(rangeStartCal.getTime());
        }
    }

    public static void rollBackOneDay(Calendar calendar) {
        calendar.add(Calendar.DATE, -1);
    }

    /**
     * Milliseconds are left unchanged.
     */
    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        setEndOfHour(calendar);
    }

    public static void setEndOfHour(Calendar calendar) {
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    public static void subtractOneDay(Calendar calendar) {
        calendar.add(Calendar.DATE, -1);
    }

    public static void subtractOneHour(Calendar calendar) {
        calendar.add(Calendar.HOUR_OF_DAY, -1);
    }

    public static void subtractOneWeek(Calendar calendar) {
        subtractOneDay(calendar);
        calendar.add(Calendar.DATE, -6);
    }

    public static Date toDate(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal.getTime();
    }
}
